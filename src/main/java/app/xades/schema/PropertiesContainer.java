/*
 * An XMLBeans object type that exposes a PropertiesElement through getProperties.
 */
package app.xades.schema;

import org.apache.xmlbeans.XmlObject;

import xades.PropertiesElement;

public interface PropertiesContainer extends XmlObject {
    PropertiesElement getProperties();
}

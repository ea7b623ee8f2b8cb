/*
 * An XMLBeans object type that declares no members beyond those of XmlObject.
 */
package app.xades.schema;

import org.apache.xmlbeans.XmlObject;

public interface EncapsulatedTypeMarker extends XmlObject {
}

/*
 * An XMLBeans object type that exposes a SigningInfo through getSigningInfo.
 */
package app.xades.schema;

import org.apache.xmlbeans.XmlObject;

import xades.SigningInfo;

public interface SignatureContainer extends XmlObject {
    SigningInfo getSigningInfo();
}

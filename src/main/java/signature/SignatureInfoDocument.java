/*
 * XMLBeans document interface whose SchemaType constant is set when the interface is first
 * initialised, from a schema type system name and a type name.
 */
package signature;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface SignatureInfoDocument extends XmlObject
{
    SchemaType type = (SchemaType) J1.a.t(SignatureInfoDocument.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "signatureinfov14a6bdoctype");

}

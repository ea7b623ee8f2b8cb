/*
 * Holds this interface's SchemaType, which SchemaTypes.resolve looks up by a type-system name and
 * a type key when the interface is first initialized.
 */
package app.xades.schema;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import typesystem.SchemaTypes;

public interface QualifyingPropertiesDocument extends XmlObject {

    SchemaType qualifyingPropertiesType = (SchemaType) SchemaTypes.resolve(QualifyingPropertiesDocument.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "qualifyingproperties53ccdoctype");
}

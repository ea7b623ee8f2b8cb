/*
 * Resolves its SchemaType when the interface is first initialized, using the same type-system name
 * as QualifyingPropertiesDocument but a different type key.
 */
package app.xades.schema;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import typesystem.SchemaTypes;

public interface QualifyingPropertiesType extends XmlObject {

    SchemaType qualifyingPropertiesTypeSchema = (SchemaType) SchemaTypes.resolve(QualifyingPropertiesType.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "qualifyingpropertiestype9e16type");
}

/*
 * Resolves its SchemaType through SchemaTypes.resolve at interface initialization, using the same
 * type-system name as the other schema interfaces.
 */
package app.xades.schema;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import typesystem.SchemaTypes;

public interface XadesTimestampType extends XmlObject {
    SchemaType xadesTimestampTypeSchema = (SchemaType) SchemaTypes.resolve(XadesTimestampType.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "xadestimestamptypeaedbtype");
}

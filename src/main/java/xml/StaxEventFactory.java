/*
 * Every create method reads the location field at the moment it runs and passes that reference
 * into the new event. Reassigning the field through setLocation therefore affects only events made
 * afterwards. String-based end-element overloads build a QName and go through
 * createEndElement(QName, Iterator). Every start-element overload ends in the static m_2.e, with
 * null for any iterator or NamespaceContext not supplied.
 */
package xml;

import B3.a;
import B3.c_2;
import B3.d_2;
import B3.e_2;
import B3.f_2;
import B3.g_2;
import B3.i_2;
import B3.j_2;
import B3.k_2;
import B3.l_2;
import B3.m_2;

import java.util.Iterator;

import org.apache.poi.javax.xml.namespace.NamespaceContext;
import org.apache.poi.javax.xml.namespace.QName;
import org.apache.poi.javax.xml.stream.Location;
import org.apache.poi.javax.xml.stream.XMLEventFactory;
import org.apache.poi.javax.xml.stream.events.Attribute;
import org.apache.poi.javax.xml.stream.events.Characters;
import org.apache.poi.javax.xml.stream.events.Comment;
import org.apache.poi.javax.xml.stream.events.DTD;
import org.apache.poi.javax.xml.stream.events.EndDocument;
import org.apache.poi.javax.xml.stream.events.EndElement;
import org.apache.poi.javax.xml.stream.events.EntityDeclaration;
import org.apache.poi.javax.xml.stream.events.EntityReference;
import org.apache.poi.javax.xml.stream.events.Namespace;
import org.apache.poi.javax.xml.stream.events.ProcessingInstruction;
import org.apache.poi.javax.xml.stream.events.StartDocument;
import org.apache.poi.javax.xml.stream.events.StartElement;

/**
 * Creates XML events directly, each carrying the location set through {@link #setLocation(Location)}.
 */

public abstract class StaxEventFactory extends XMLEventFactory {

    /**
     * Null until setLocation or a direct assignment, so events made before then get a null
     * location.
     */
    public Location location;

    @Override
    public final Attribute createAttribute(String localName, String value) {
        return new a(location, localName, null, null, value);
    }

    @Override
    public final Attribute createAttribute(String prefix, String namespaceURI,
                                           String localName, String value) {
        // Arguments reach a in the order localName, namespaceURI, prefix, not the parameter order;
        // the two-argument form passes null for namespace and prefix.
        return new a(location, localName, namespaceURI, prefix, value);
    }

    @Override
    public final Attribute createAttribute(QName name, String value) {
        return new a(location, name, value, true);
    }

    @Override
    public final Characters createCData(String content) {
        // CData and plain characters share c_2, told apart only by the boolean: true here, false
        // in createCharacters.
        return new c_2(location, content, true);
    }

    @Override
    public final Characters createCharacters(String content) {
        return new c_2(location, content, false);
    }

    @Override
    public final Comment createComment(String text) {
        // d_2 takes the text before the location, unlike the other event constructors here.
        return new d_2(text, location);
    }

    @Override
    public final DTD createDTD(String dtd) {
        e_2 event = new e_2(location, null, null, null, null, null);
        // The DTD text is set on field O after construction; the other five constructor arguments
        // are null.
        event.O = dtd;
        return event;
    }

    @Override
    public final EndDocument createEndDocument() {
        return new f_2(location);
    }

    @Override
    public final EndElement createEndElement(String prefix, String namespaceUri, String localName) {
        // Null namespaces; both string overloads end in the QName form below, the one place g_2 is
        // built.
        return createEndElement(new QName(namespaceUri, localName, prefix), null);
    }

    @Override
    public final EndElement createEndElement(String prefix, String namespaceUri, String localName,
                                             Iterator namespaces) {
        return createEndElement(new QName(namespaceUri, localName, prefix), namespaces);
    }

    @Override
    public final EndElement createEndElement(QName name, Iterator namespaces) {
        return new g_2(location, name, namespaces);
    }

    @Override
    public final EntityReference createEntityReference(String name, EntityDeclaration declaration) {
        return new i_2(location, declaration);
    }

    @Override
    public final Characters createIgnorableSpace(String content) {
        // Space variants use the four-argument c_2 constructor with 0: ignorable space passes
        // true, createSpace false.
        return new c_2(location, content, true, 0);
    }

    @Override
    public final Namespace createNamespace(String namespaceURI) {
        return new j_2(namespaceURI, location);
    }

    @Override
    public final Namespace createNamespace(String prefix, String namespaceUri) {
        // Prefixed namespaces go through the static j_2.e, the unprefixed form through the
        // constructor.
        return j_2.e(prefix, namespaceUri, location);
    }

    @Override
    public final ProcessingInstruction createProcessingInstruction(String target, String data) {
        return new k_2(target, data, location);
    }

    @Override
    public final Characters createSpace(String content) {
        return new c_2(location, content, false, 0);
    }

    @Override
    public final StartDocument createStartDocument() {
        // Missing encoding and version go to l_2 as null. Only the standalone overload uses the
        // five-argument constructor, passing true before the standalone value.
        return new l_2(null, null, location);
    }

    @Override
    public final StartDocument createStartDocument(String encoding) {
        return new l_2(encoding, null, location);
    }

    @Override
    public final StartDocument createStartDocument(String encoding, String version) {
        return new l_2(encoding, version, location);
    }

    @Override
    public final StartDocument createStartDocument(String encoding, String version, boolean standalone) {
        return new l_2(location, encoding, version, true, standalone);
    }


    @Override
    public final StartElement createStartElement(String prefix, String namespaceUri, String localName) {
        // QName takes namespace URI, local part and prefix in that order, so the parameters are
        // reordered here.
        QName name = new QName(namespaceUri, localName, prefix);
        return m_2.e(location, name, null,null,null);
    }

    @Override
    public final StartElement createStartElement(String prefix, String namespaceUri, String localName,
                                                 Iterator attributes, Iterator namespaces) {
        QName name = new QName(namespaceUri, localName, prefix);
        return m_2.e(location,name,attributes,namespaces, null);
    }


    @Override
    public final StartElement createStartElement(String prefix, String namespaceUri, String localName,
                                                 Iterator attributes, Iterator namespaces,
                                                 NamespaceContext context) {
        QName name = new QName(namespaceUri, localName, prefix);
        // Only this overload passes a NamespaceContext to m_2.e.
        return m_2.e(location, name,attributes, namespaces, context);
    }


    @Override
    public final StartElement createStartElement(QName name, Iterator attributes, Iterator namespaces) {
        return m_2.e(location,name,attributes,namespaces, null);
    }

    @Override
    public final void setLocation(Location location) {
        this.location = location;
    }
}

package xml;

import org.apache.poi.javax.xml.namespace.NamespaceContext;
import org.apache.poi.javax.xml.stream.XMLStreamException;
import org.apache.poi.javax.xml.stream.XMLStreamReader;
import org.apache.poi.javax.xml.stream.util.StreamReaderDelegate;

/**
 * Wraps a plain {@link XMLStreamReader} as a {@link z3.d_2}. Of the DTD details only the
 * text of a DTD event is available; everything else returns null.
 */
public final class EventTypeStreamReader extends StreamReaderDelegate implements z3.d_2, z3.a {

    public EventTypeStreamReader(XMLStreamReader reader) {
        super(reader);
    }

    @Override
    public String a() {
        // The DTD text is returned only while the current event is a DTD; at any other event this
        // is null.
        return (getEventType() == DTD) ? getText() : null;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String getElementText() throws XMLStreamException {
        getEventType();
        return super.getElementText();
    }

    @Override
    public NamespaceContext H() {
        return null;
    }

    @Override
    public z3.a y() {
        // The reader serves as its own z3.a, but only while positioned on a DTD event.
        return (getEventType() == DTD) ? this : null;
    }

    @Override
    public int next() throws XMLStreamException {
        final int next = super.next();
        return next;
    }


}

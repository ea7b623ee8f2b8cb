/*
 * Pulls events from the wrapped reader in a loop and hands this object to the StreamFilter after
 * each step. Through StreamReaderDelegate, this object reports the wrapped reader's current event.
 * The wrapped reader is always a z3.d_2, because plain readers get an EventTypeStreamReader
 * adapter. delegate mirrors the parent, so next, nextTag, H and y all go to it.
 */
package xml;

import org.apache.poi.javax.xml.namespace.NamespaceContext;
import org.apache.poi.javax.xml.stream.StreamFilter;
import org.apache.poi.javax.xml.stream.XMLStreamConstants;
import org.apache.poi.javax.xml.stream.XMLStreamException;
import org.apache.poi.javax.xml.stream.XMLStreamReader;
import org.apache.poi.javax.xml.stream.util.StreamReaderDelegate;

/**
 * Reader whose next and nextTag skip the events that the given {@link StreamFilter} does not accept.
 */
public final class FilteringStreamReader extends StreamReaderDelegate implements XMLStreamConstants,z3.d_2{
    public final StreamFilter filter;
    public z3.d_2 delegate;

    public FilteringStreamReader(XMLStreamReader reader, StreamFilter filter) {
        super(reader instanceof z3.d_2 ? (z3.d_2) reader:new EventTypeStreamReader(reader));
        delegate = (z3.d_2)getParent();
        this.filter = filter;
    }

    @Override
    public NamespaceContext H() {
        return delegate.H();
    }

    @Override
    public z3.a y() {
        return delegate.y();
    }

    @Override
    public int next() throws XMLStreamException {
        int eventType;
        do {
            eventType = delegate.next();
        } while (!filter.accept(this) && eventType != END_DOCUMENT );
        return eventType;
    }

    @Override
    public int nextTag() throws XMLStreamException {
        int eventType;
        do {
            eventType = delegate.nextTag();
        } while (!filter.accept(this));
        return eventType;
    }

    @Override
    public void setParent(XMLStreamReader reader) {
        super.setParent(reader);
        // Keeps delegate the same object as the parent; a reader that is not a z3.d_2 fails this
        // cast.
        this.delegate = (z3.d_2) reader;
    }
}

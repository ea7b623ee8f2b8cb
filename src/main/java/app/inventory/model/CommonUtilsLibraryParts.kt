/*
 * Defines a decoding base class and a large companion object of unrelated static helpers. The base
 * answers each untyped read by throwing through throwUntypedError and sends every
 * descriptor-indexed read to its plain read. Its allocate turns the reader's current
 * XMLStreamReader event into an XMLEvent and relies on subclasses for getLocation. The companion
 * holds reflective fallbacks for popup and button features below API 23, URI-to-path resolution
 * with a cache-copy fallback, charset-name normalisation, RecyclerView scrollbar arithmetic,
 * overflow-checked maths, WorkManager enum codes and focus-search geometry. The only state they
 * share is the reflection cache, and each cache pair is read and written only by its own method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Library internals of class CommonUtils; nothing of the app calls them. Out of the build (README).

package app.inventory.model

import actionmode.ActionModeCallbackWrapper
import actions.ActionModeCallback
import actions.PostTypefaceRunnable
import android.content.ContentUris
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import app.accessor.TypedValue
import app.accessor.ValueAccessor
import app.inventory.R
import app.time.DatePeriod
import app.time.DateTime
import app.time.ParsedDate
import app.time.TimeMath
import app.time.Units
import callbacks.CallbackHolder
import chunks.ChunkWriter
import click.ClickHolder
import compat.CompoundButtonApi23
import compat.PopupWindowApi23
import descriptors.SerialDescriptor
import io.ktor.utils.io.core.InsufficientSpaceException
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.time.Month
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.SerializationException
import listeners.ListenerHolder
import options.Options
import options.OptionsBuilder
import org.apache.poi.POIXMLTypeLoader
import org.apache.poi.javax.xml.namespace.NamespaceContext
import org.apache.poi.javax.xml.stream.Location
import org.apache.poi.javax.xml.stream.XMLStreamConstants
import org.apache.poi.javax.xml.stream.XMLStreamException
import org.apache.poi.javax.xml.stream.XMLStreamReader
import org.apache.poi.javax.xml.stream.events.XMLEvent
import org.apache.poi.javax.xml.stream.util.XMLEventAllocator
import org.apache.poi.javax.xml.stream.util.XMLEventConsumer
import owner.LifecycleOwner
import popup.AnchoredPopupWindow
import recycler.LayoutManager
import recycler.OrientationHelper
import recycler.RecyclerState
import serial.IndexedDescriptor
import serial.NamedSerializer
import serial.NullableWrapper
import serial.PolymorphicSerializerBase
import serial.SerializerDescriptor
import serializers.DeserializationStrategy
import serializers.Serializer
import shared.Output
import shared.SharedHelpers
import sqlite.SupportDatabase
import state.Node
import state.Span
import state.ViewStateHolder
import status.PostStatusRunnable
import storage.Database
import storage.SupportQuery
import text.TextHelpers
import triggers.Entry
import triggers.EntryGroup
import workstate.Column
import workstate.Row
import workstate.WorkStateHolder
import xmlevents.Attribute
import xmlevents.CharactersEvent
import xmlevents.CommentEvent
import xmlevents.DtdEvent
import xmlevents.ElementFactory
import xmlevents.EndDocumentEvent
import xmlevents.EndElementEvent
import xmlevents.EntityReferenceEvent
import xmlevents.NamespaceFactory
import xmlevents.ProcessingInstructionEvent
import xmlevents.StartDocumentEvent
import xmlreader.ExtendedReader
import signature.SignatureInfoDocument
import xmlutil.EmptyIterator

/**
 * Base for the value accessors and XML event allocator. Untyped reads throw through
 * throwUntypedError, and each indexed element read ignores its descriptor and index and delegates
 * to the matching plain read.
 */
abstract class CommonUtils : TypedValue, ValueAccessor, XMLEventAllocator, XMLStreamConstants {

    /**
     * throwUntypedError returns Nothing, so this body needs no return value. A subclass that
     * really holds floats must override this read, and readFloat(descriptor, i) depends on that
     * override too.
     */
    override fun readFloat(): Float {
        throwUntypedError()
    }

    /**
     * As with readFloat, the boolean read fails in this base. readBoolean(descriptor, i) reaches
     * the same throw unless a subclass overrides this method.
     */
    override fun readBoolean(): Boolean {
        throwUntypedError()
    }

    /**
     * The base treats every value as null. Subclasses override this to report real values.
     */
    override fun isNull(): Boolean {
        return true
    }

    /**
     * Resolving any descriptor returns this same accessor, so nested structures are read from the
     * same input and no new reader is created.
     */
    override fun resolve(descriptor: SerialDescriptor): ValueAccessor = this

    /**
     * This hook and those after it do nothing or answer false by default. A subclass overrides
     * only the ones it uses.
     */
    open fun reset() {
    }

    open fun isEmpty(): Boolean {
        return false
    }

    open fun isChecked(): Boolean {
        return false
    }

    open fun isChecked2(): Boolean {
        return false
    }

    /**
     * False tells the caller the back press was not consumed here.
     */
    open fun handleBackPress(): Boolean {
        return false
    }

    open fun onDetach() {}

    /**
     * By default this behaves as an empty iterator: hasNext is false, while next and remove throw.
     */
    open fun remove() {
        throw IllegalStateException("Iterator contains no elements")
    }

    open fun hasNext(): Boolean {
        return false
    }

    open fun next(): Any {
        throw NoSuchElementException("Iterator contains no elements")
    }

    /**
     * The same instance comes back unchanged. readValue therefore gives each element the accessor
     * it was called on, and the element descriptor has no effect.
     */
    override fun withContext(descriptor: SerialDescriptor): TypedValue = this

    // --- Decoder methods ---
    abstract override fun readByte(): Byte

    /**
     * readShort(descriptor, i) forwards here, so every subclass decides how shorts are read. The
     * base has no default.
     */
    abstract override fun readShort(): Short

    /** Reads a char value from the decoded input. */
    override fun readChar(): Char {
        // In this base the char read always throws through throwUntypedError. Only a subclass
        // override returns a char, and readChar(descriptor, i) relies on it.
        throwUntypedError()
    }

    /** Reads a long value from the decoded input. */
    abstract override fun readLong(): Long

    /** Reads a double value from the decoded input. */
    override fun readDouble(): Double {
        // As with readChar, the base always throws, so readDouble(descriptor, i) succeeds only
        // where a subclass overrides this method.
        throwUntypedError()
    }

    /** Reads an int value from the decoded input. */
    abstract override fun size(): Int


    /**
     * Returns null, meaning no wrapper is created for the given callback unless a subclass
     * supplies one.
     */
    open fun createCallback(callback: ActionModeCallback): ActionModeCallbackWrapper? {
        return null
    }

    /**
     * False reports the key event as not handled.
     */
    open fun onKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    open fun onConfigurationChanged(configuration: Configuration) {
    }

    /**
     * The runnable is posted to the main looper. It runs later on the main thread whatever thread
     * calls this.
     */
    open fun postStatus(i: Int) {
        // Each call makes a new main-looper Handler and keeps no reference to it, so a posted
        // status cannot be removed through this class.
        Handler(Looper.getMainLooper()).post(PostStatusRunnable(this, i, 0))
    }

    open fun postTypeface(typeface: Typeface) {
        // The typeface is posted the same way postStatus posts a status: a fresh main-looper
        // Handler runs PostTypefaceRunnable later on the main thread, with this instance and the
        // typeface.
        Handler(Looper.getMainLooper()).post(PostTypefaceRunnable(1, this, typeface))
    }

    /**
     * Of the abstract members from here to onCancel, this base calls only getLocation, from
     * allocate. The rest are contracts that each concrete subclass fills in alone.
     */
    abstract fun createPath(startX: Float, startY: Float, endX: Float, endY: Float): Path

    abstract fun setOnClickListener(holder: ClickHolder)

    abstract fun requireContext(): Context

    abstract fun setPrimaryText(text: CharSequence)

    abstract fun setSecondaryText(text: CharSequence)

    abstract fun setIconRes(value: Int)

    abstract fun setTypeface(typeface: Typeface)

    abstract fun setCallback(callback: CallbackHolder)

    abstract fun setCancelable(value: Boolean)

    abstract fun setError(throwable: Throwable)

    abstract fun isLoading(): Boolean

    abstract fun setVisible(value: Boolean)

    abstract fun setLevel(value: Int)

    abstract fun setListener(listener: ListenerHolder)

    abstract fun onClear()

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun getPeerCertificates(hostname: String, chain: List<Any?>): List<Any?>

    abstract fun setRange(first: Column, second: Column)

    abstract fun findViewByIdOrNull(id: Int): View?

    abstract fun setOwnerThread(node: Node, thread: Thread)

    abstract fun setUncaughtHandler(column: Column, thread: Thread)

    abstract fun onHide()

    abstract fun onShow()

    abstract fun setBounds(first: Node, second: Node)

    abstract fun setFlag(value: Boolean)

    abstract fun onKeyAction(keyCode: Int, event: KeyEvent): Boolean

    abstract fun isInRange(holder: WorkStateHolder, expected: Column, update: Column): Boolean

    abstract fun isWithinBounds(holder: ViewStateHolder, expected: Span, update: Span): Boolean

    /**
     * allocate calls this first for every event. The same Location goes to the event and, for a
     * start element, to each of its attributes and namespaces.
     */
    abstract fun getLocation(reader: XMLStreamReader): Location

    abstract fun isEquivalent(holder: WorkStateHolder, expected: Row, update: Row): Boolean

    abstract fun isSameValue(holder: WorkStateHolder, expected: Any?, update: Any?): Boolean

    abstract fun isSameKey(holder: ViewStateHolder, expected: Any?, update: Any?): Boolean

    abstract fun isOverlapping(holder: ViewStateHolder, expected: Node, update: Node): Boolean

    abstract fun setEnabledFlag(value: Boolean)

    abstract fun getStatusCode(): Int

    abstract fun isReady(): Boolean

    abstract fun onDestroy()

    abstract fun onPrepare()

    abstract fun onCancel()

    /**
     * The string read also throws in this base. readString(descriptor, i) forwards here, so string
     * elements need a subclass override.
     */
    override fun readString(): String {
        throwUntypedError()
    }

    /**
     * Every untyped read in this base ends here. The message names the runtime class.
     */
    open fun throwUntypedError(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    override fun readObject(deserializer: DeserializationStrategy): Any? {
        // The strategy receives this accessor and pulls values through the read methods above, so
        // a read the subclass lacks surfaces as the untyped error.
        return deserializer.deserialize(this)
    }

    override fun readShort(descriptor: IndexedDescriptor, i: Int): Short {
        return readShort()
    }

    override fun readFloat(descriptor: IndexedDescriptor, i: Int): Float {
        return readFloat()
    }

    override fun readString(descriptor: SerialDescriptor, i: Int): String {
        return readString()
    }

    override fun readByte(descriptor: IndexedDescriptor, i: Int): Byte {
        return readByte()
    }

    /**
     * The element index is taken from size(). The descriptor and index arguments are ignored.
     */
    override fun readIndex(descriptor: SerialDescriptor, i: Int): Int {
        return size()
    }

    override fun readChar(descriptor: IndexedDescriptor, i: Int): Char {
        return readChar()
    }

    override fun readLong(descriptor: SerialDescriptor, i: Int): Long {
        return readLong()
    }

    /**
     * Element values are read through withContext for the element's descriptor, which in this base
     * returns this.
     */
    override fun readValue(descriptor: IndexedDescriptor, i: Int): TypedValue {
        return withContext(descriptor.getElementDescriptor(i))
    }

    /**
     * Skipping consumes nothing, so a skipped element leaves the input where it was.
     */
    override fun skip(descriptor: SerialDescriptor) {
    }

    override fun readObject(descriptor: SerialDescriptor, i: Int, deserializer: DeserializationStrategy, o: Any?): Any? {
        // The element's previous value o, the descriptor and the index are all dropped, and the
        // element is decoded afresh through readObject(deserializer).
        return readObject(deserializer)
    }

    override fun indexOf(enumDescriptor: SerialDescriptor): Int {
        // Enum indexes cannot be read in this base. The call always throws through
        // throwUntypedError unless a subclass overrides it.
        throwUntypedError()
    }

    override fun readDouble(descriptor: IndexedDescriptor, i: Int): Double {
        return readDouble()
    }

    override fun readBoolean(descriptor: IndexedDescriptor, i: Int): Boolean {
        return readBoolean()
    }

    /**
     * Builds one event from the reader's current state and never calls next, so the caller must
     * advance the reader between calls. Event types that are not handled throw XMLStreamException.
     */
    override fun allocate(reader: XMLStreamReader): XMLEvent {
        // getLocation runs before the switch, so it is called even for event types that then
        // throw.
        val location = getLocation(reader)
        when (reader.eventType) {
            XMLStreamConstants.START_ELEMENT -> {
                // A namespace context snapshot is only taken from an ExtendedReader. Other readers
                // give the element a null context.
                val co: NamespaceContext? = if (reader is ExtendedReader) reader.getNamespaceSnapshot() else null
                // attributeCount is read once. The loop then indexes attributes 0 to count - 1
                // while the reader stays on the same start element.
                val attrCount = reader.attributeCount
                // Lists are built only when there is at least one entry. Otherwise the shared
                // empty iterator is used, so no list is allocated.
                val attrList: ArrayList<Attribute>? = if (attrCount >= 1) {
                    // The list is sized to the count, so it never grows while filling. For three
                    // attributes it holds exactly three.
                    val list = ArrayList<Attribute>(attrCount)
                    for (i in 0 until attrCount) {
                        // isAttributeSpecified tells an attribute written in the document from one
                        // filled in by a DTD default, and each Attribute keeps that flag.
                        list.add(
                            Attribute(
                                location, reader.getAttributeName(i),
                                reader.getAttributeValue(i),
                                reader.isAttributeSpecified(i)
                            )
                        )
                    }
                    list
                } else null
                // Namespace declarations on this element are gathered the same way as attributes,
                // from index 0 to namespaceCount - 1.
                val nsCount = reader.namespaceCount
                val nsList: ArrayList<Any?>? = if (nsCount >= 1) {
                    val list = ArrayList<Any?>(nsCount)
                    for (i in 0 until nsCount) {
                        list.add(
                            NamespaceFactory.construct(
                                reader.getNamespacePrefix(i),
                                reader.getNamespaceURI(i), location
                            )
                        )
                    }
                    list
                } else null
                // The element receives iterators, not lists, so the empty case and the filled case
                // hand ElementFactory the same type.
                val name = reader.name
                val empty = EmptyIterator.INSTANCE
                val attrIter = attrList?.iterator() ?: empty
                val nsIter = nsList?.iterator() ?: empty
                return ElementFactory.construct(location, name, attrIter, nsIter, co)
            }

            // End elements are built from the reader object itself, while most other events get
            // values already read from it.
            XMLStreamConstants.END_ELEMENT -> return EndElementEvent(location, reader)
            // A processing instruction keeps its target and its data separately.
            XMLStreamConstants.PROCESSING_INSTRUCTION -> return ProcessingInstructionEvent(
                reader.piTarget,
                reader.piData, location
            )

            XMLStreamConstants.CHARACTERS -> return CharactersEvent(
                location, reader.text, false
            )

            // For a comment, the reader's text is the comment body without its markers.
            XMLStreamConstants.COMMENT -> return CommentEvent(reader.text, location)
            // Ignorable whitespace becomes a characters event with the whitespace flags preset, so
            // it is never rescanned.
            XMLStreamConstants.SPACE -> {
                val cEvent = CharactersEvent(location, reader.text, false)
                cEvent.isWhitespace = true
                cEvent.whitespaceChecked = true
                return cEvent
            }

            // Like end elements, the document start is built from the reader object.
            XMLStreamConstants.START_DOCUMENT -> return StartDocumentEvent(location, reader)
            // The document end carries only its location.
            XMLStreamConstants.END_DOCUMENT -> return EndDocumentEvent(location)
            // The entity reference is named by localName, and its replacement text is not read
            // here.
            XMLStreamConstants.ENTITY_REFERENCE -> return EntityReferenceEvent(
                reader.localName,
                location
            )

            // CDATA shares the characters event type. It is told apart only by the true flag.
            XMLStreamConstants.CDATA -> return CharactersEvent(
                location,
                reader.text, true
            )

            XMLStreamConstants.DTD -> {
                // Only an ExtendedReader exposes the parsed DTD parts. Other readers give just the
                // raw text as the internal subset.
                val dtdEvent = if (reader is ExtendedReader) {
                    val info = reader.getDtdInfo()
                    DtdEvent(location, info.rootName(), info.systemId(), info.publicId(), info.internalSubset(), null)
                } else {
                    DtdEvent(location, null, null, null, reader.text, null)
                }
                return dtdEvent
            }

            // These types are never turned into events. They fail with the same error as unknown
            // types.
            XMLStreamConstants.NAMESPACE, XMLStreamConstants.NOTATION_DECLARATION, XMLStreamConstants.ENTITY_DECLARATION, XMLStreamConstants.ATTRIBUTE -> throw XMLStreamException(
                "Unrecognized event type " + reader.eventType + "."
            )

            else -> throw XMLStreamException("Unrecognized event type " + reader.eventType + ".")
        }
    }

    @Throws(XMLStreamException::class)
    override fun allocate(
        reader: XMLStreamReader,
        consumer: XMLEventConsumer
    ) {
        // Each call allocates exactly one event for the reader's current position.
        consumer.add(allocate(reader))
    }

    companion object {

        /**
         * Cached reflective handle for setWindowLayoutType, used only below API 23. It stays null
         * when the lookup failed.
         */
        @JvmField
        var windowLayoutTypeMethod: Method? = null
        /**
         * Set after the first lookup attempt, whether it succeeded or not, so the reflective
         * search runs once per process.
         */
        @JvmField
        var windowLayoutTypeChecked = false
        /**
         * Cached mOverlapAnchor field used by setOverlapAnchor. It is null until found, and stays
         * null after a failed lookup.
         */
        @JvmField
        var overlapAnchorField: Field? = null
        /**
         * Once true, setOverlapAnchor reuses overlapAnchorField as it is, null or not.
         */
        @JvmField
        var overlapAnchorChecked = false
        /**
         * Cached mButtonDrawable field. Unlike the overlap field, getButtonDrawable resets it to
         * null after one failed read.
         */
        @JvmField
        var buttonDrawableField: Field? = null
        @JvmField
        var buttonDrawableChecked = false

        /**
         * Returns the compound button's button drawable. On M and above it comes from the public
         * accessor. Below M it is read from the private field, and the result is null when that
         * field cannot be found or read.
         */
        @JvmStatic
        fun getButtonDrawable(button: CompoundButton): Drawable? {
            // API 23+ uses the public accessor. Older versions read the private field by
            // reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return CompoundButtonApi23.getButtonDrawable(button)
            } else {
                // The field lookup is attempted once per process. The checked flag stays set even
                // when the lookup failed.
                if (!buttonDrawableChecked) {
                    try {
                        // The lookup uses the CompoundButton class literal, so it finds the field
                        // that class declares whatever subclass the button is.
                        buttonDrawableField = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
                        // setAccessible lets the private field be read. Without it, get would
                        // throw IllegalAccessException.
                        buttonDrawableField?.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                        Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e)
                    }
                    buttonDrawableChecked = true
                }

                val field = buttonDrawableField
                if (field != null) {
                    try {
                        // A field holding null gives null, which the nullable cast accepts.
                        return field.get(button) as Drawable?
                    } catch (e: IllegalAccessException) {
                        Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e)
                        // After one access failure the field is dropped, so later calls return
                        // null at once.
                        buttonDrawableField = null
                    }
                }
            }
            // Reached only below M, when the field is missing or its read failed.
            return null
        }

        /**
         * Sets whether the popup may overlap its anchor. Below M this goes through the cached
         * private field, and nothing happens when that field was not found.
         */
        @JvmStatic
        fun setOverlapAnchor(popupWindow: AnchoredPopupWindow, overlapAnchor: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PopupWindowApi23.setOverlapAnchor(popupWindow, overlapAnchor)
            } else {
                if (!overlapAnchorChecked) {
                    try {
                        overlapAnchorField = PopupWindow::class.java.getDeclaredField("mOverlapAnchor")
                        overlapAnchorField?.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                        Log.i("PopupWindowCompatApi21", "Could not fetch mOverlapAnchor field from PopupWindow", e)
                    }
                    // Lookup is attempted once. Unlike the button drawable, a failed set keeps the
                    // field for later calls.
                    overlapAnchorChecked = true
                }

                val field = overlapAnchorField
                if (field != null) {
                    try {
                        // The Boolean argument is boxed for the reflective write.
                        field.set(popupWindow, overlapAnchor)
                    } catch (illegalAccessException: IllegalAccessException) {
                        Log.i("PopupWindowCompatApi21", "Could not set overlap anchor field in PopupWindow", illegalAccessException)
                    }
                }
            }
        }

        /**
         * Nothing is posted despite the name. The type is set on the calling thread before this
         * returns.
         */
        @JvmStatic
        fun postPopupWindowLayoutType(window: PopupWindow, i: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PopupWindowApi23.setWindowLayoutType(window, i)
            } else {
                // The method is looked up once. Every failure, in lookup or invoke, is ignored
                // silently.
                if (!windowLayoutTypeChecked) {
                    try {
                        // Integer.TYPE is the primitive int class, so this matches
                        // setWindowLayoutType(int) and not a method taking java.lang.Integer.
                        windowLayoutTypeMethod = PopupWindow::class.java.getDeclaredMethod(
                            "setWindowLayoutType",
                            Integer.TYPE
                        )
                        windowLayoutTypeMethod?.isAccessible = true

                    } catch (unused: Exception) {
                    }
                    windowLayoutTypeChecked = true
                }

                // With no method cached the call does nothing. invoke boxes i for the int
                // parameter.
                windowLayoutTypeMethod?.let { method ->
                    try {
                        method.invoke(window, i)

                    } catch (unused: Exception) {
                    }
                }
            }
        }

        /**
         * Copies the first length entries of bytes, starting at index 0, into the output's head
         * buffers. bytes must therefore hold at least length entries.
         */
        @JvmStatic
        @Throws(InsufficientSpaceException::class)
        fun writeBytes(output: Output, bytes: ByteArray, length: Int) {
            // Fills the current head buffer's free space, then asks for the next head only while
            // bytes remain. A length of 0 writes nothing but still reaches afterHeadWrite.
            var buffer = ChunkWriter.prepareWriteHead(output, 1, null)
            var offset = 0
            var remaining = length
            try {
                while (true) {
                    // Example: length 10 with 4 bytes free in the current head writes 4 and leaves
                    // 6. The loop then asks for the next head and writes the rest there.
                    val min = minOf(remaining, buffer.limit - buffer.writePosition)
                    SharedHelpers.writeFully(buffer, bytes, offset, min)
                    offset += min
                    remaining -= min
                    if (remaining <= 0) {
                        return
                    }
                    // The current buffer is passed back when asking for the next one. Only the
                    // first request passed null.
                    buffer = ChunkWriter.prepareWriteHead(output, 1, buffer)
                }
            } finally {
                // Runs on return and on exception alike, so the output is always told the head
                // write ended.
                output.afterHeadWrite()
            }
        }

        /**
         * Only IOException is swallowed, so a RuntimeException from close still propagates. A null
         * argument returns at once.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable == null || closeable !is Closeable) {
                return
            }
            try {
                closeable.close()
            } catch (ioe: IOException) {
            }

        }

        @JvmStatic
        fun createEmptyXmlType() {
            POIXMLTypeLoader.newInstance(SignatureInfoDocument.type, null) as SignatureInfoDocument
        }

        @JvmStatic
        @Throws(IOException::class)
        fun closeFinally(closeable: Closeable, e: Throwable?) {
            // Mirrors Kotlin's use: a close failure becomes suppressed on the primary exception
            // instead of replacing it. Without a primary, close errors propagate.
            if (e == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (e1: Throwable) {
                    // Only the close failure is attached. e itself is not rethrown here, so the
                    // caller must still throw it.
                    e.addSuppressed(e1)
                }
            }
        }


        /**
         * Extent, offset and range share units: item counts when smooth scrollbars are off, and
         * pixels when they are on. The scrollbar thumb's size and position stay proportional only
         * because all three use the same mode.
         */
        @JvmStatic
        fun computeScrollExtent(
            state: RecyclerState,
            helper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: LayoutManager,
            smoothScrollbarEnabled: Boolean
        ): Int {
            // No children, no items or a missing edge child makes all three scroll values 0.
            if (layoutManager.childCount == 0 || state.itemCount == 0 ||
                startChild == null
            ) {
                return 0
            } else if (endChild == null) {
                return 0
            } else if (!smoothScrollbarEnabled) {
                // Without smooth scrolling the extent is the number of visible items. Positions 10
                // and 14 give 5.
                return Math.abs(LayoutManager.getPosition(startChild) - LayoutManager.getPosition(endChild)) + 1
            } else {
                // The pixel span runs from the first child's decorated start to the last child's
                // decorated end. Children spanning -30 to 470 give 500, which a totalSpace of 400
                // caps to 400.
                val d = helper.getDecoratedEnd(endChild) -
                        helper.getDecoratedStart(startChild)
                return Math.min(helper.totalSpace, d)
            }
        }

        @JvmStatic
        fun computeScrollOffset(
            state: RecyclerState,
            helper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: LayoutManager,
            smoothScrollbarEnabled: Boolean,
            reverseLayout: Boolean
        ): Int {
            if (layoutManager.childCount == 0 || state.itemCount == 0 ||
                startChild == null
            ) {
                return 0
            } else if (endChild == null) {
                return 0
            } else {
                // Taking the min and max of the two positions gives the same result whichever edge
                // child is passed as start.
                val min = Math.min(
                    LayoutManager.getPosition(startChild),
                    LayoutManager.getPosition(endChild)
                )
                val max = Math.max(
                    LayoutManager.getPosition(startChild),
                    LayoutManager.getPosition(endChild)
                )
                // With a reversed layout, the items counted as before are those after the highest
                // visible position. For 50 items with max 14, that is 35.
                val itemsBefore = if (reverseLayout) Math.max(
                    0,
                    state.itemCount - max - 1
                )
                else Math.max(0, min)
                if (!smoothScrollbarEnabled) {
                    // The non-smooth offset is a plain item index: positions 10 to 14 in an
                    // unreversed layout give 10.
                    return itemsBefore
                } else {
                    // Estimates the pixels per item from the visible children and scales that by
                    // the items before them. Children at positions 10 to 14 spanning from -30 to
                    // 470 give 500 / 5 = 100 px each. With 10 items before and zero padding, the
                    // result is 1000 + 30 = 1030.
                    val d = Math.abs(helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)).toFloat() / (Math.abs(
                        LayoutManager.getPosition(startChild) - LayoutManager.getPosition(endChild)
                    ) + 1) * itemsBefore + (helper.startAfterPadding - helper.getDecoratedStart(
                        startChild
                    ))
                    return Math.round(d)
                }
            }
        }

        @JvmStatic
        fun computeScrollRange(
            state: RecyclerState,
            helper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: LayoutManager,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.childCount == 0 || state.itemCount == 0 ||
                startChild == null
            ) {
                return 0
            } else if (endChild == null) {
                return 0
            } else if (!smoothScrollbarEnabled) {
                // The non-smooth range is the item count. With extent 5 and offset 10 out of 50,
                // the thumb covers a tenth of the track and sits a fifth of the way down.
                return state.itemCount
            } else {
                // Same per-item pixel estimate multiplied by the whole item count. 100 px × 50
                // items gives 5000, truncated to Int.
                val d = (helper.getDecoratedEnd(endChild) -
                        helper.getDecoratedStart(startChild)).toFloat() / (Math.abs(
                    LayoutManager.getPosition(startChild) - LayoutManager.getPosition(endChild)
                ) + 1) * state.itemCount
                // toInt truncates toward zero, while computeScrollOffset rounds, so 4999.9 becomes
                // 4999 here.
                return d.toInt()
            }
        }


        @JvmStatic
        fun deserializeEntries(bs: ByteArray?): EntryGroup {
            val entries = EntryGroup()
            // Null input gives an empty group and is not treated as an error.
            if (bs == null) {
                return entries
            }

            val byteArrayInputStream = ByteArrayInputStream(bs)
            var objectInputStream: ObjectInputStream? = null

            try {
                // Constructing ObjectInputStream reads the serialization header at once. Bytes
                // without a valid header fail here, and the method returns the group still empty.
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                // Stream layout: an int count, then for each entry a UTF string parsed as a Uri
                // followed by a boolean. A count of zero or less reads nothing more.
                var i = objectInputStream.readInt()
                // A count larger than the entries present ends in an EOFException, which is an
                // IOException, after every complete entry has been added.
                while (i > 0) {
                    val parse = Uri.parse(objectInputStream.readUTF())
                    val z = objectInputStream.readBoolean()
                    // Entry takes the flag first and the Uri second, the reverse of their order in
                    // the stream.
                    entries.items.add(Entry(z, parse))
                    i--
                }
            } catch (e: IOException) {
                // A truncated or malformed stream keeps the entries read before the failure.
                e.printStackTrace()
            } finally {
                try {
                    objectInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                try {
                    // Closing a ByteArrayInputStream has no effect, so this close cannot fail in
                    // practice.
                    byteArrayInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return entries
        }


        /**
         * Takes everything after the last '.' of the URI path. "/docs/scan.png" gives ".png",
         * while a path ending in '.' gives an empty extension and so ".jpg".
         */
        @JvmStatic
        fun getFileExtension(uri: Uri): String {
            var strLastPathSegment: String? = null
            try {
                val path = uri.path
                if (path != null) {
                    if (path.lastIndexOf(".") != -1) {
                        strLastPathSegment = path.substring(path.lastIndexOf(".") + 1)
                    }
                }
            } catch (unused: Exception) {

            }
            // A missing or empty extension defaults to ".jpg". The result always starts with '.'.
            if (strLastPathSegment == null || strLastPathSegment.isEmpty()) {
                strLastPathSegment = "jpg"
            }
            return ".$strLastPathSegment"
        }

        /**
         * Resolves a URI to a filesystem path. Document URIs use per-provider rules, other content
         * URIs use their _data column, and file URIs give their own path. Anything still null is
         * copied into the cache directory, and that copy's path is returned instead.
         */
        @JvmStatic
        fun getPathFromUri(context: Context, uri: Uri): String? {
            val path: String?
            val isDocumentUri = DocumentsContract.isDocumentUri(context, uri)
            if (isDocumentUri) {
                // Document URIs are resolved per provider. Any null result falls through to the
                // cache copy at the end.
                path = if ("com.android.externalstorage.documents" == uri.authority) {
                    // The external-storage document id is split on ':' into a volume part and a
                    // relative path.
                    val documentId = DocumentsContract.getDocumentId(uri)
                    val split_l = splitDocumentId(documentId)
                    // For the id "primary:DCIM/a.jpg" the result is the external storage directory
                    // followed by "/DCIM/a.jpg".
                    if ("primary".equals(split_l[0], ignoreCase = true)) {
                        // A "primary" id with no path part maps to the storage root with a
                        // trailing slash.
                        if (split_l.size <= 1) {
                            Environment.getExternalStorageDirectory().toString() + "/"
                        } else {
                            Environment.getExternalStorageDirectory().toString() + "/" + split_l[1]
                        }
                    } else {
                        val storagePath = "storage/" + documentId.replace(":", "/")
                        if (File(storagePath).exists()) storagePath else "/storage/sdcard/${split_l[1]}"
                    }
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    var fileName: String? = null
                    // use closes the cursor even when reading the name throws. No row leaves
                    // fileName null, so the Download folder check is skipped.
                    context.contentResolver.query(
                        uri,
                        arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
                        null,
                        null,
                        null
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            fileName =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                        }
                    }
                    // The Download folder file is preferred when one with the display name exists.
                    // Otherwise the document id is resolved through the public downloads provider.
                    val externalPath =
                        fileName?.let { "${Environment.getExternalStorageDirectory()}/Download/$it" }
                    if (externalPath != null && File(externalPath).exists()) {
                        externalPath
                    } else {
                        val id = DocumentsContract.getDocumentId(uri)
                        // Ids of the form "prefix:number" keep only the part after ':'.
                        val numericId = if (id.contains(":")) id.split(":")[1] else id
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(numericId)
                        )
                        getDataColumn(context, contentUri, null, null)
                    }
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split_l = splitDocumentId(docId)
                    val type = split_l[0]
                    // The document id is "type:id". An unknown type leaves the Uri null, and
                    // getDataColumn then returns null, so the cache copy is used.
                    val contentUri: Uri? = when {
                        "image" == type -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" == type -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" == type -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }
                    // Looks up the row whose _id equals the part after ':'.
                    getDataColumn(context, contentUri, "_id=?", arrayOf(split_l[1]))
                } else {
                    null
                }
            } else {
                // uri.scheme!! throws for a URI without a scheme.
                path = if ("content".equals(uri.scheme!!, ignoreCase = true)) {
                    if ("com.google.android.apps.photos.content" == uri.authority) {
                        // For this authority the last path segment itself is returned as the path,
                        // with no database lookup.
                        uri.lastPathSegment
                    } else {
                        // Other content URIs are resolved through their _data column with no
                        // selection.
                        getDataColumn(context, uri, null, null)
                    }
                } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
                    // File URIs already carry their path.
                    uri.path
                } else {
                    null
                }
            }
            // Any unresolved path falls back to copying the content into the cache dir.
            return path ?: copyUriToCache(context, uri)
        }

        // Splits a document id on ':' and drops trailing empty parts
        private fun splitDocumentId(documentId: String): Array<String> {
            // Limit 0 keeps every piece, and dropLastWhile removes trailing empty ones. "primary:"
            // gives ["primary"], which sends the primary case to the storage root.
            return Regex(":").split(documentId, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        /**
         * Copies the URI's content into a new IMG_ file in the cache directory, keeping the URI's
         * extension. It returns the file's path, or null when nothing could be copied.
         */
        private fun copyUriToCache(context: Context, uri: Uri): String? {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            var cachedPath: String? = null

            try {
                // getFileExtension always returns a value starting with '.', so createImageFile
                // can append it directly.
                val ext = getFileExtension(uri)
                inputStream = context.contentResolver.openInputStream(uri)
                val file = createImageFile(context.cacheDir, ext)

                if (file != null) {
                    val output = FileOutputStream(file)
                    outputStream = output
                    val input = inputStream
                    // The file is created before the stream is checked. If openInputStream
                    // returned null, the empty file remains but no path is returned.
                    val copied = input != null
                    // copyTo uses a 4096-byte buffer and does not close either stream. They are
                    // closed on the lines below.
                    input?.copyTo(output, 4096)
                    closeQuietly(input)
                    // Both references are cleared before closing, so the finally block does not
                    // close them a second time.
                    inputStream = null
                    outputStream = null
                    output.close()
                    if (copied) {
                        cachedPath = file.path
                    }
                }

            } catch (e: IOException) {

            } finally {
                closeQuietly(inputStream)
                closeQuietly(outputStream)
            }
            // An IOException from opening, creating or copying leaves cachedPath null, and any
            // stream still open is closed in finally.
            return cachedPath
        }

        @JvmStatic
        fun createImageFile(fileDir: File, str: String?): File? {
            // The extension must carry its own dot, because it is appended to the name as given.
            val extension = str ?: ".jpg"
            try {
                // Names are unique per millisecond, formatted as IMG_yyyyMMdd_HHmmssSSS plus the
                // extension. A null extension defaults to ".jpg".
                val str2 = "IMG_" + SimpleDateFormat(
                    "yyyyMMdd_HHmmssSSS",
                    Locale.getDefault()
                ).format(Date()) + extension
                if (!fileDir.exists()) {
                    // mkdirs also creates missing parents. Its result is not checked, so a failure
                    // shows up as an IOException from createNewFile and a null return.
                    fileDir.mkdirs()
                }

                val file = File(fileDir, str2)
                // createNewFile returns false for an existing file. The file object is returned
                // either way.
                file.createNewFile()

                return file
            } catch (iOException: IOException) {
                iOException.printStackTrace()
            }
            return null
        }

        /**
         * Reads the _data column of the first matching row, using str as the selection and strArr
         * as its arguments. Any later rows are ignored.
         */
        @JvmStatic
        fun getDataColumn(
            context: Context,
            uri: Uri?,
            str: String?,
            strArr: Array<String>?
        ): String? {
            val strArr2: Array<String> = arrayOf("_data")
            var cursor: Cursor? = null
            var value: String? = null
            try {
                cursor = context.contentResolver.query(uri!!, strArr2, str, strArr, null)
                // A null cursor or an empty result leaves value null.
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the provider has
                    // no _data column. That is caught below and also ends as null.
                    value = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                }
            } catch (e: Exception) {
                // Ordinary failures, including a null uri, are logged and yield null. Other
                // throwables close the cursor and are rethrown.
                e.printStackTrace()
            } catch (e: Throwable) {
                cursor?.close()
                throw e
            }
            // On the normal path and the caught path the cursor is closed here. Only the rethrow
            // path closes it inside the catch.
            cursor?.close()
            return value
        }

        @JvmStatic
        fun getWindowAnimationResource(context: Context, attr: Int): Int {
            // The attribute is read from the platform Animation.Activity style resource, not from
            // the context's theme.
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // Returns -1 when the attribute is absent from the style. The typed array is recycled
            // before returning.
            val resourceId = array.getResourceId(0, -1)
            array.recycle()
            return resourceId
        }

        /**
         * Keeps insertion order and collapses duplicates. Zero and one element use the smaller
         * immutable sets.
         */
        @JvmStatic
        fun setOf(vararg elements: Any?): Set<Any?> = when (elements.size) {
            // No arguments give the shared empty set. setOf("a", "b", "a") takes the last branch
            // and holds "a" then "b".
            0 -> emptySet()
            1 -> Collections.singleton(elements[0])
            else -> elements.toCollection(LinkedHashSet(SharedHelpers.mapCapacity(elements.size)))
        }


        /**
         * Full comparison. "UTF8" matches "utf-8": 'U' and 'u' agree ignoring case, and the '-' is
         * skipped when it meets '8'. "UTF-16" does not match "UTF-16BE", because "BE" is left
         * over.
         */
        @JvmStatic
        fun isCharsetMatch(charset1: String, charset2: String): Boolean = isCharsetMatchInternal(charset1, charset2, isStringCompare = true)

        /**
         * Prefix comparison under the same rules. It is true as soon as prefix runs out, so an
         * empty prefix matches any name.
         */
        @JvmStatic
        fun startsWithCharset(charset: String, prefix: String): Boolean =
            isCharsetMatchInternal(charset, prefix, isStringCompare = false)

        // Compares ignoring case, whitespace, '_' and '-'
        private fun isCharsetMatchInternal(
            pattern: String,
            expected: String,
            isStringCompare: Boolean
        ): Boolean {
            val patternLen = pattern.length
            val expectedLen = expected.length

            var i = 0
            var j = 0

            // The loop runs until both strings are used up. Equal code points move on at once,
            // without case folding or skipping.
            while (i < patternLen || j < expectedLen) {
                // 0x10000 is above every Char code, so it marks an exhausted string and can never
                // equal a real character.
                var charP = if (i < patternLen) pattern[i++].code else 0x10000
                var charE = if (j < expectedLen) expected[j++].code else 0x10000

                if (charP != charE) {
                    // Characters up to 32, '_' and '-' are skipped only after a mismatch. So
                    // "utf_8" matches "UTF-8": 'u' and 'U' compare equal ignoring case, then '_'
                    // and '-' are both skipped and '8' meets '8'.
                    while (charP <= 32 || charP == '_'.code || charP == '-'.code) {
                        charP = if (i < patternLen) pattern[i++].code else 0x10000
                    }

                    while (charE <= 32 || charE == '_'.code || charE == '-'.code) {
                        charE = if (j < expectedLen) expected[j++].code else 0x10000
                    }

                    if (charP != charE) {
                        // In full mode, both strings must end together. A leftover non-skippable
                        // character on either side fails the match.
                        if (isStringCompare) {
                            if (charP == 0x10000 || charE == 0x10000 ||
                                charP.toChar().lowercaseChar() != charE.toChar().lowercaseChar()
                            ) {
                                return false
                            }
                        } else {
                            // In prefix mode, running out of expected first counts as a match.
                            // startsWithCharset("ISO_10646-UCS-2", "ISO-10646") is true.
                            if (charE == 0x10000) return true
                            if (charP == 0x10000) return false
                            if (charP.toChar().lowercaseChar() != charE.toChar().lowercaseChar()) return false
                        }
                    }
                }
            }

            return true
        }

        @JvmStatic
        fun normalizeCharset(charsetName: String?): String? {
            // Names under 3 chars and null are returned unchanged. This also guarantees current is
            // non-empty after a 2-char "cs" prefix is removed.
            if (charsetName == null || charsetName.length < 3) return charsetName

            var current: String = charsetName
            var hasCsPrefix = false
            var first = charsetName[0]
            if (first == 'c' || first == 'C') {
                val second = charsetName[1]
                if (second == 's' || second == 'S') {
                    // A leading "cs" is stripped case-insensitively. hasCsPrefix records it for
                    // the Unicode names that only map with the prefix.
                    current = charsetName.substring(2)
                    first = current[0]
                    hasCsPrefix = true
                }
            }

            // Dispatches on the first letter after any "cs" prefix has been removed. "csASCII"
            // becomes "ASCII" and then "US-ASCII".
            return when (first) {
                'A', 'a' -> {
                    // Matching ignores case and separators, so "ascii" maps to "US-ASCII" as well.
                    if (current == "ASCII" || isCharsetMatch(current, "ASCII")) "US-ASCII" else current
                }

                'C', 'c' -> {
                    startsWithCharset(current, "cs")
                    current
                }

                'E', 'e' -> {
                    // Only an all-capital or all-lowercase "EBCDIC" prefix is recognised, and
                    // every such name collapses to plain "EBCDIC". "Ebcdic-US" is returned as
                    // given.
                    if (current.startsWith("EBCDIC") || current.startsWith("ebcdic")) "EBCDIC" else current
                }

                'S', 's' -> {
                    // Matching ignores case and separators, so "shift-jis" also maps here.
                    if (isCharsetMatch(current, "Shift_JIS")) "Shift_JIS" else current
                }

                'U', 'u' -> normalizeUnicodeCharset(current, hasCsPrefix)

                'I', 'i' -> normalizeIsoCharset(current)

                'J', 'j' -> {
                    // Names starting with J map to Shift_JIS only for spellings of JIS_Encoding.
                    // "JIS" alone stays unchanged, because the leftover "Encoding" fails the full
                    // match.
                    if (isCharsetMatch(current, "JIS_Encoding")) "Shift_JIS" else current
                }

                else -> current
            }
        }

        private fun normalizeUnicodeCharset(current: String, hasCsPrefix: Boolean): String {
            // A one-letter name such as "U" has no second letter to test and is returned
            // unchanged.
            if (current.length < 2) return current
            // Dispatches on the second character. "UCS-2" maps to UTF-16 and "UCS-4" to UTF-32.
            return when (current[1]) {
                'C', 'c' -> when {
                    // Example: "ucs_2" matches "UCS-2" and becomes "UTF-16".
                    isCharsetMatch(current, "UCS-2") -> "UTF-16"
                    isCharsetMatch(current, "UCS-4") -> "UTF-32"
                    else -> current
                }

                'N', 'n' -> {
                    // "csUnicode" maps to UTF-16, but "Unicode" without the prefix stays as given.
                    if (hasCsPrefix) {
                        if (isCharsetMatch(current, "Unicode")) return "UTF-16"
                        if (isCharsetMatch(current, "UnicodeAscii")) return "ISO-8859-1"
                        if (isCharsetMatch(current, "UnicodeAscii")) return "US-ASCII"
                    }
                    current
                }

                'S', 's' -> {
                    // Names whose second letter is S are tested only against US-ASCII, so
                    // "us_ascii" becomes "US-ASCII".
                    if (isCharsetMatch(current, "US-ASCII")) "US-ASCII" else current
                }

                'T', 't' -> when {
                    // Each test needs the whole name to match, so "UTF-16" cannot match the
                    // UTF-16BE line. "utf16le" skips nothing but the '-' of the pattern and
                    // becomes "UTF-16LE".
                    current == "UTF-8" || isCharsetMatch(current, "UTF-8") -> "UTF-8"
                    isCharsetMatch(current, "UTF-16BE") -> "UTF-16BE"
                    isCharsetMatch(current, "UTF-16LE") -> "UTF-16LE"
                    isCharsetMatch(current, "UTF-16") -> "UTF-16"
                    isCharsetMatch(current, "UTF-32BE") -> "UTF-32BE"
                    isCharsetMatch(current, "UTF-32LE") -> "UTF-32LE"
                    isCharsetMatch(current, "UTF-32") -> "UTF-32"
                    // After the sized variants fail to match, a bare "UTF" maps to UTF-16.
                    isCharsetMatch(current, "UTF") -> "UTF-16"
                    else -> current
                }

                else -> current
            }
        }

        private fun normalizeIsoCharset(current: String): String {
            // Accepts the exact name or any spelling that differs only in case, whitespace, '_' or
            // '-'.
            if (current == "ISO-8859-1" || isCharsetMatch(current, "ISO-8859-1") || isCharsetMatch(current, "ISO-Latin1")) {
                // Example: "iso_8859_1" and "ISO-Latin1" both return "ISO-8859-1".
                return "ISO-8859-1"
            }
            if (startsWithCharset(current, "ISO-10646")) {
                // The suffix keeps its leading separator. That separator is skipped on the first
                // mismatch, so "ISO-10646-UCS-2" yields "-UCS-2", which matches "UCS-2" and maps
                // to UTF-16.
                val suffix = current.substring(current.indexOf("10646") + 5)
                // The first matching suffix wins. A suffix that matches none of these falls
                // through, and the whole name is returned unchanged.
                if (isCharsetMatch(suffix, "UCS-Basic")) return "US-ASCII"
                if (isCharsetMatch(suffix, "Unicode-Latin1")) return "ISO-8859-1"
                if (isCharsetMatch(suffix, "UCS-2")) return "UTF-16"
                if (isCharsetMatch(suffix, "UCS-4")) return "UTF-32"
                if (isCharsetMatch(suffix, "UTF-1")) return "US-ASCII"
                if (isCharsetMatch(suffix, "J-1")) return "US-ASCII"
                if (isCharsetMatch(suffix, "US-ASCII")) return "US-ASCII"
            }
            return current
        }

        @JvmStatic
        fun serializerOrWrapped(serializer: Serializer): Serializer {
            // Only serializers with a non-nullable descriptor are wrapped. A nullable one is
            // returned as is.
            return if (serializer.descriptor.isNullable) serializer else NullableWrapper(serializer)
        }

        /**
         * When the accessor is a CommonUtils, the index and the null previous value are dropped
         * there, and the strategy decodes the element afresh.
         */
        @JvmStatic
        fun decodeElement(
            accessor: ValueAccessor,
            descriptor: SerialDescriptor,
            i: Int,
            deserializer: DeserializationStrategy
        ): Any? {
            return accessor.readObject(descriptor, i, deserializer, null)
        }

        @JvmStatic
        fun dropFtsTriggers(db: SupportDatabase) {
            val names: MutableList<String> = ArrayList()
            val triggersCursor =
                db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")

            // Trigger names are collected and the cursor closed before any DROP runs. No schema
            // change happens while sqlite_master is still being read.
            try {
                while (triggersCursor.moveToNext()) {
                    names.add(triggersCursor.getString(0))
                }
            } finally {
                triggersCursor.close()
            }

            for (name in names) {
                // Only triggers with this prefix are dropped. All other triggers are kept.
                if (name.startsWith("room_fts_content_sync_")) {
                    db.execSQL("DROP TRIGGER IF EXISTS $name")
                }
            }
        }

        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            // A single-element context: removing its own key leaves the empty context, and any
            // other key leaves it unchanged.
            return if (element.key == key) EmptyCoroutineContext else element
        }

        /**
         * Any key other than the element's own gives null, matching minusKey above.
         */
        @JvmStatic
        fun getElement(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext.Element? {
            return if (element.key == key) element else null
        }

        @JvmStatic
        fun minusPeriod(
            date: DateTime,
            period: DatePeriod
        ): DateTime {
            val days = period.days
            // When days is Int.MIN_VALUE, -days would overflow Int. The fallback then subtracts
            // years, months and days in turn as Long amounts.
            return if (days != Int.MIN_VALUE && period.totalMonths % 12 != Int.MIN_VALUE) {
                // Example: 14 months and 3 days becomes DatePeriod(-1, -2, -3). With -14 months,
                // the truncating / and % give 1 year and 2 months added.
                TimeMath.plus(
                    date,
                    DatePeriod(
                        -(period.totalMonths / 12),
                        -(period.totalMonths % 12),
                        -days
                    )
                )
            } else {
                // 1. Subtract the years
                val yearsFromDate = period.totalMonths / 12
                val afterYears = TimeMath.plus(date, -yearsFromDate.toLong(), Units.YEAR)

                // 2. Subtract the months
                val monthsFromDate = period.totalMonths % 12
                val afterMonths = TimeMath.plus(afterYears, -monthsFromDate.toLong(), Units.MONTH)

                // 3. Subtract the days
                TimeMath.plus(afterMonths, -days.toLong(), Units.DAY)
            }
        }

        @JvmStatic
        fun roundToInt(value: Float): Int {
            // NaN is rejected. Other values follow Math.round, which clamps infinities and
            // out-of-range values to Int.MIN_VALUE or Int.MAX_VALUE.
            if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            // Math.round rounds halves up: 2.5f gives 3, and -2.5f gives -2.
            return Math.round(value)
        }

        // Adds two longs, throwing on overflow
        @JvmStatic
        fun safeAdd(a: Long, b: Long): Long {
            val result = a + b
            // Overflow is only possible when a and b have the same sign, and it shows as a result
            // whose sign differs from a. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE
            // and throws.
            if (!(((b xor a) < 0L) or ((a xor result) >= 0L))) {
                throw ArithmeticException()
            }
            return result
        }

        // Multiplies two longs, throwing on overflow
        @JvmStatic
        fun safeMultiply(a: Long, b: Long): Long {
            // Adding the leading zeros of each operand and of its complement counts the redundant
            // sign bits of both. A larger sum means a smaller product magnitude.
            val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) +
                    java.lang.Long.numberOfLeadingZeros(a.inv()) +
                    java.lang.Long.numberOfLeadingZeros(b) +
                    java.lang.Long.numberOfLeadingZeros(b.inv())
            // Above 65 the product always fits in 64 bits, so no check is needed. For example, a =
            // b = 1 shl 20 gives 43 + 0 + 43 + 0 = 86.
            if (leadingZeros > 65) {
                return a * b
            }
            // At 64 or 65 the product may overflow, so it is checked by dividing back. A negative
            // a times Long.MIN_VALUE is excluded up front because its division check cannot be
            // relied on.
            if (leadingZeros >= 64 && ((a >= 0L) or (b != Long.MIN_VALUE))) {
                val result = a * b
                if (a == 0L || result / a == b) {
                    return result
                }
            }
            // Example: a = b = 1 shl 32 sums to 31 + 0 + 31 + 0 = 62, below 64, so this throws
            // without multiplying. The true product, 2^64, does not fit.
            throw ArithmeticException()
        }

        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            // Returns the last value the progression reaches, which is not past end. start 0, end
            // 10, step 3 gives 9, while start 1, end 10, step 3 gives 10.
            var last = end
            // Negative values are normalised before subtracting. For start -1, end 10, step 3,
            // diff is -1 and becomes 2, so the last element is 8, after -1, 2 and 5.
            if (step > 0) {
                // When start is not below end, end is returned unchanged. Start 7, end 3, step 2
                // gives 3.
                if (start < end) {
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                if (step >= 0) {
                    // Only a zero step gets here, because positive steps take the first branch.
                    throw IllegalArgumentException("Step is zero.")
                }
                // Mirror of the positive case with the step negated. start 10, end 0, step -3 runs
                // 10, 7, 4, 1 and returns 1.
                if (start > end) {
                    val negStep = -step
                    val startMod = start % negStep
                    val startPositive = if (startMod < 0) startMod + negStep else startMod
                    val endMod = end % negStep
                    val diff = (startPositive - (if (endMod < 0) endMod + negStep else endMod)) % negStep
                    last += if (diff < 0) diff + negStep else diff
                }
            }
            return last
        }


        @JvmStatic
        fun <T : Any> getJavaObjectType(kClass: KClass<T>): Class<T> {
            // Primitive classes map to their boxed types. Other classes are returned unchanged.
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            @Suppress("UNCHECKED_CAST")
            if (!jClass.isPrimitive) return jClass as Class<T>
            // Example: Int::class has the primitive int class, which becomes java.lang.Integer.
            // String::class already returned above.
            val boxed = when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            }
            @Suppress("UNCHECKED_CAST")
            return boxed as Class<T>
        }

        // Returns the lifecycle's coroutine scope, creating and registering it on first use
        @JvmStatic
        fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope {
            owner.initialize()
            val lifecycle = owner.lifecycleRegistry
            while (true) {
                // Lock-free get-or-create. Concurrent callers may each build a scope, but only the
                // one that wins compareAndSet is registered and returned to everyone.
                val scopeRef = lifecycle.internalScopeRef
                val existing = scopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                val scope = LifecycleCoroutineScopeImpl(
                    lifecycle,
                    SupervisorJob().plus(Dispatchers.Main.immediate)
                )
                // If compareAndSet fails because another thread stored a scope, this loop ends and
                // the outer loop returns that scope. The one built here is dropped without
                // register.
                do {
                    if (scopeRef.compareAndSet(null, scope)) {
                        scope.register()
                        return scope
                    }
                } while (scopeRef.get() == null)
            }
        }

        @JvmStatic
        fun intToBackoffPolicy(value: Int): BackoffPolicy {
            // Only codes 0 and 1 convert. Any other value throws, negative ones included.
            return when (value) {
                0 -> BackoffPolicy.EXPONENTIAL
                1 -> BackoffPolicy.LINEAR
                else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
            }
        }

        @JvmStatic
        fun intToNetworkType(value: Int): NetworkType {
            // Codes 0 to 4 convert on every API level, and only the else branch depends on the SDK
            // version.
            return when (value) {
                0 -> NetworkType.NOT_REQUIRED
                1 -> NetworkType.CONNECTED
                2 -> NetworkType.UNMETERED
                3 -> NetworkType.NOT_ROAMING
                4 -> NetworkType.METERED
                else -> {
                    // Value 5 converts only on API 30 and above. Any other unknown value throws.
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException("Could not convert $value to NetworkType")
                    }
                    NetworkType.TEMPORARILY_UNMETERED
                }
            }
        }

        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy {
            // Only codes 0 and 1 convert, and every other code throws.
            return when (value) {
                0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
                else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
            }
        }

        @JvmStatic
        fun stateToInt(state: WorkInfo.State): Int {
            // Relies on the ordinals ENQUEUED..CANCELLED being 0..5. This keeps stateToInt and
            // intToState exact inverses.
            return when (state.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw IllegalArgumentException("Could not convert $state to int")
            }
        }

        @JvmStatic
        fun intToState(value: Int): WorkInfo.State {
            // Inverse of stateToInt: each code from 0 to 5 gives back the state that produced it,
            // and any other code throws.
            return when (value) {
                0 -> WorkInfo.State.ENQUEUED
                1 -> WorkInfo.State.RUNNING
                2 -> WorkInfo.State.SUCCEEDED
                3 -> WorkInfo.State.FAILED
                4 -> WorkInfo.State.BLOCKED
                5 -> WorkInfo.State.CANCELLED
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }

        @JvmStatic
        fun convertDuration(
            d1: Double,
            unit: DurationUnit,
            targetUnit: DurationUnit
        ): Double {
            // e is the target unit and e1 the source unit. Both come from the kotlin.time units
            // through toTimeUnit.
            val e: TimeUnit = targetUnit.toTimeUnit()
            val e1 = unit.toTimeUnit()
            val convert = e.convert(1, e1)
            // TimeUnit.convert truncates, so a zero factor means the target unit is coarser. In
            // that case the value is divided by the reverse factor. 1500 ms to seconds: 1 ms
            // converts to 0 s, so 1500 / 1000 = 1.5. 2 s to ms multiplies by 1000 to give 2000.
            return if (convert > 0) d1 * convert else d1 / e1.convert(1, e)
        }

        /**
         * The lambda runs on a fresh builder before anything is read from it, so only the values
         * it sets reach Options. Values it leaves alone keep the builder's defaults.
         */
        @JvmStatic
        fun buildOptions(optionsBuilder: OptionsBuilder.() -> Unit): Options {
            val builder = OptionsBuilder()
            builder.optionsBuilder()
            val singleTop = builder.launchSingleTop
            val settings = builder.settings
            val targetId = builder.targetId
            val inclusive = builder.inclusive
            // Argument order is positional. The two false values are fixed flags not taken from
            // the builder.
            return Options(
                targetId,
                settings.enterAnim,
                settings.exitAnim,
                settings.popEnterAnim,
                singleTop,
                false,
                false,
                inclusive,
                settings.popExitAnim
            )
        }

        @JvmStatic
        fun intercepted(c: Continuation<Any?>): Continuation<Any?> {
            // Wraps c with its context's ContinuationInterceptor, or returns c itself when the
            // context has none.
            return c.intercepted()
        }

        /**
         * Creates the coroutine without starting or intercepting it. Nothing runs until the
         * returned continuation is resumed, and o becomes the block's receiver.
         */
        @JvmStatic
        fun createCoroutineWithReceiver(block: suspend Any?.() -> Any?, o: Any?, completion: Continuation<Any?>): Continuation<Unit> {
            return block.createCoroutineUnintercepted(o, completion)
        }

        /**
         * Same as the receiver form above, but the block takes no receiver.
         */
        @JvmStatic
        fun createCoroutine(completion: Continuation<Any?>, block: suspend () -> Any?): Continuation<Unit> {
            return block.createCoroutineUnintercepted(completion)
        }

        /**
         * This always throws. Its Unit return type means a caller still needs its own return after
         * the call.
         */
        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // An empty list gives -1.
            return list.size - 1
        }

        @JvmStatic
        fun compareValues(first: Comparable<Any?>?, second: Comparable<Any?>?): Int {
            // The same reference, or both null, compare equal. Otherwise null sorts before any
            // value.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return first.compareTo(second)
        }

        /**
         * Example: (2, 5, 4) throws IndexOutOfBoundsException because toIndex 5 is above size 4.
         * (3, 2, 4) passes that check and throws IllegalArgumentException.
         */
        @JvmStatic
        fun checkRangeBounds(i: Int, i1: Int, i2: Int) {
            // Range errors are reported before order errors. A negative fromIndex that is also
            // above toIndex raises IndexOutOfBoundsException.
            if (i < 0 || i1 > i2) {
                throw IndexOutOfBoundsException("fromIndex: $i, toIndex: $i1, size: $i2")
            }
            if (i > i1) {
                throw IllegalArgumentException("fromIndex: $i > toIndex: $i1")
            }
        }

        @JvmStatic
        fun computeBoundingRect(fs: FloatArray): RectF {
            // Starting left and top at +infinity and right and bottom at -infinity lets the first
            // point set all four edges.
            val inst = RectF(
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY
            )

            // Reads the array as x,y pairs. A trailing odd value is ignored.
            for (i in 1 until fs.size step 2) {
                // Coordinates are rounded to one decimal place
                val curX = Math.round(fs[i - 1] * 10.0f) / 10.0f
                // Example: [1.04, 2.0, 3.0, -1.0] rounds 1.04 to 1.0 and gives left 1.0, top -1.0,
                // right 3.0, bottom 2.0.
                val curY = Math.round(fs[i] * 10.0f) / 10.0f

                inst.left = if (curX < inst.left) curX else inst.left
                inst.top = if (curY < inst.top) curY else inst.top
                inst.right = if (curX > inst.right) curX else inst.right
                inst.bottom = if (curY > inst.bottom) curY else inst.bottom
            }

            // With fewer than two values the rect keeps its infinite start, and sort() then swaps
            // it to left and top at -infinity and right and bottom at +infinity.
            inst.sort()

            return inst
        }

        @JvmStatic
        fun decodePolymorphic(
            serializer: PolymorphicSerializerBase,
            decoder: ValueAccessor,
            s: String?
        ): DeserializationStrategy {
            // A null discriminator and an unregistered subclass name produce different messages.
            val strategy = serializer.findPolymorphicSerializerOrNull(decoder, s)
            if (strategy == null) {
                val baseClass = serializer.baseClass
                val baseName = (baseClass as ClassReference).simpleName
                val s1 = "in the polymorphic scope of '$baseName'"
                throw SerializationException(
                    if (s == null) {
                        "Class discriminator was missing and no default serializers were registered $s1."
                    } else {
                        "Serializer for subclass '$s' is not found $s1.\nCheck if class with serial name '$s' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '$s' has to be '@Serializable', and the base class '$baseName' has to be sealed and '@Serializable'."
                    }
                )
            }
            return strategy
        }

        @JvmStatic
        fun queryCursor(
            db: Database,
            query: SupportQuery
        ): Cursor {
            // Both assertions run before the query. Calls from the main thread or inside a
            // suspending transaction fail before touching the database.
            db.assertNotMainThread()
            db.assertNotSuspendingTransaction()
            // The returned Cursor is still open and belongs to the caller, who must close it. The
            // query runs on the writable database.
            return db.openHelper.writableDatabase.query(query)
        }

        @JvmStatic
        fun queryMaxTextureSize(): Int {
            // Initialize EGL
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            // The major and minor versions are written into indexes 0 and 1 of the same array.
            EGL14.eglInitialize(display, version, 0, version, 1)

            // Choose EGL configuration
            val configAttributes = intArrayOf(
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
            )

            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            // At most one config is requested, and numConfigs reports whether any config matched.
            EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, configs.size, numConfigs, 0)

            // Returns 0 when no ES2 pbuffer config exists.
            if (numConfigs[0] == 0) return 0 // No suitable config found

            // Create EGL surface
            val surfaceAttributes = intArrayOf(
                EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64,
                EGL14.EGL_NONE
            )
            // A 64×64 pbuffer gives the context a surface to be made current on. glGetIntegerv
            // needs a current context on this thread.
            val surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttributes, 0)

            // Create EGL context
            val contextAttributes = intArrayOf(
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
            )
            val context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0)

            // Make surface and context current
            EGL14.eglMakeCurrent(display, surface, surface, context)

            // Query the maximum texture size
            val maxSize = IntArray(1)
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)

            // Cleanup EGL resources
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, surface)
            EGL14.eglDestroyContext(display, context)
            // The context is released from this thread before the display is terminated.
            EGL14.eglTerminate(display)

            // The size was copied into maxSize before cleanup, so it stays valid after the context
            // is destroyed.
            return maxSize[0]
        }

        @JvmStatic
        fun createNamedSerializer(s: String, serializer: Serializer): NamedSerializer {
            // The serial name s is paired with a descriptor built from serializer.
            return NamedSerializer(s, SerializerDescriptor(serializer))
        }

        // Whether rect1 lies in the beam cast from source in the given direction
        @JvmStatic
        fun beamsOverlap(direction: Int, source: Rect, rect1: Rect): Boolean {
            return when (direction) {
                // Edges count as inside. With the source spanning y 100 to 200, a rect whose top
                // is 200 is still in the beam.
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> rect1.bottom >= source.top && rect1.top <= source.bottom
                View.FOCUS_UP, View.FOCUS_DOWN -> rect1.right >= source.left && rect1.left <= source.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun isCandidate(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                // dest must lie further in the direction than source. Its near edge is either
                // beyond source's far edge or source's far edge is behind dest's.
                View.FOCUS_LEFT -> (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
                View.FOCUS_RIGHT -> (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
                View.FOCUS_UP -> (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
                View.FOCUS_DOWN -> (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // Whether rect1 is a better focus candidate than rect2 because it lies in the beam
        @JvmStatic
        fun beamBeats(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            val rect1InBeam = beamsOverlap(direction, source, rect1)
            val rect2InBeam = beamsOverlap(direction, source, rect2)
            // rect1 can win only when it is in the beam and rect2 is not.
            if (rect2InBeam || !rect1InBeam) {
                return false
            }
            // rect2 is not fully past the source's leading edge in the search direction. A rect1
            // inside the beam then wins outright.
            val rect2Behind = when (direction) {
                View.FOCUS_LEFT -> source.left < rect2.right
                View.FOCUS_UP -> source.top < rect2.bottom
                View.FOCUS_RIGHT -> source.right > rect2.left
                View.FOCUS_DOWN -> source.bottom > rect2.top
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            if (rect2Behind) {
                return true
            }
            // For left and right, being in the beam while rect2 is not always wins.
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                return true
            }
            // For up and down, rect1 wins only if its gap is shorter than rect2's far-edge
            // distance. With source.top 100, rect1.bottom 80 and rect2.top 40, 20 < 60, so rect1
            // wins.
            val majorDistance = majorAxisDistance(direction, source, rect1)
            val farEdgeDistance = when (direction) {
                View.FOCUS_LEFT -> source.left - rect2.left
                View.FOCUS_UP -> source.top - rect2.top
                View.FOCUS_RIGHT -> rect2.right - source.right
                View.FOCUS_DOWN -> rect2.bottom - source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return majorDistance < Math.max(1, farEdgeDistance)
        }

        @JvmStatic
        fun majorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
            // Example: moving down from a source whose bottom is 100 to a dest whose top is 130
            // gives 30.
            val distance = when (direction) {
                View.FOCUS_LEFT -> source.left - dest.right
                View.FOCUS_UP -> source.top - dest.bottom
                View.FOCUS_RIGHT -> dest.left - source.right
                View.FOCUS_DOWN -> dest.top - source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // Overlapping rects give a negative gap, which is clamped to 0.
            return Math.max(0, distance)
        }

        // Distance between the centers of the rects along the axis perpendicular to the direction
        @JvmStatic
        fun minorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
            // Example: a source from y 0 to 100 and a dest from 80 to 120 have centres 50 and 100,
            // so the distance is 50.
            return when (direction) {
                // Centres use integer division, so odd sizes round the centre toward the top or
                // left.
                View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                    Math.abs((source.height() / 2 + source.top) - (dest.height() / 2 + dest.top))
                View.FOCUS_UP, View.FOCUS_DOWN ->
                    Math.abs((source.width() / 2 + source.left) - (dest.width() / 2 + dest.left))
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }
    }
}

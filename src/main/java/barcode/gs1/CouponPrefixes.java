package barcode.gs1;

@meta.Marker
public abstract class GS1ParserMarkerA {
}

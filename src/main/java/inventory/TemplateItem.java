/*
 * Immutable value that wraps a template title. Equality, hash code and text form all depend on
 * that title alone, so two items with the same title are interchangeable in sets and maps.
 */
package inventory;

public final class TemplateItem {

    public final String title;
    public TemplateItem(String title) {
        // A null title throws at once, so hashCode can never fail later on a null title.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        if(!(object instanceof TemplateItem)) {
            return false;
        }

        final TemplateItem templateItem = (TemplateItem) object;
        if(!kotlin.jvm.internal.Intrinsics.areEqual(title, templateItem.title)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return title.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TemplateItem(title=");
        sb.append(title);
        sb.append(')');
        return sb.toString();
    }

}

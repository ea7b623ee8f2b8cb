/*
 * Immutable value that holds one inventory field: its type, its name, whether it may be deleted,
 * and a value that defaults to the empty string. equals, hashCode and toString all cover the same
 * four properties, so two items with the same content are equal and hash alike.
 */
package inventory;

import com.raldevex.gs1barcodescanner.utils.inventory.common.FieldType;

public final class FieldItem {

    public final FieldType type;
    public final String name;
    public final boolean deletable;
    public final String value;
    public FieldItem(FieldType fieldType, String name, boolean deletable) {
        // Delegates to the full constructor with an empty string as the value.
        this(fieldType, name, deletable, "");
    }
    public FieldItem(FieldType fieldType, String name, boolean deletable, String value) {
        // A null type, name or value throws at once, so hashCode and toString never meet a null
        // field.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fieldType, "fieldType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.type = fieldType;
        this.name = name;
        this.deletable = deletable;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        if(!(object instanceof FieldItem)) {
            return false;
        }

        final FieldItem fieldItem = (FieldItem) object;
        // type is compared by identity with !=, while name and value are compared by content
        // through areEqual.
        if(type != fieldItem.type) {
            return false;
        }
        if(!kotlin.jvm.internal.Intrinsics.areEqual(name, fieldItem.name)) {
            return false;
        }
        if(deletable != fieldItem.deletable) {
            return false;
        }
        if(!kotlin.jvm.internal.Intrinsics.areEqual(value, fieldItem.value)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order with the factor 31, so for hashes t, n and v
        // the result is ((t·31 + n)·31 + 1231)·31 + v when deletable is true; int overflow wraps.
        int result = type.hashCode();
        result = 31 * result + name.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (deletable ? 1231 : 1237);
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // The text uses the label fieldType, although the field is named type.
        StringBuilder sb = new StringBuilder("FieldItem(fieldType=");
        sb.append(type);
        sb.append(", name=");
        sb.append(name);
        sb.append(", deletable=");
        sb.append(deletable);
        sb.append(", value=");
        sb.append(value);
        sb.append(')');
        return sb.toString();
    }

}

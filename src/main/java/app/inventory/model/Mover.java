package app.inventory.model;

/**
 * Immutable pair describing a range movement.
 *
 * @param start The starting position of the move.
 * @param end   The target position of the move.
 */
public final class Mover {

    /**
     * Start position of the move.
     */
    public final int start;

    /**
     * End position of the move.
     */
    public final int end;

    /**
     * Create a [Mover] from "start" to "end".
     */
    public Mover(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Equal only when both start and end match. The class is final, so no subclass can break
     * symmetry.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof Mover)) {
            return false;
        } else {
            Mover other = (Mover) object;
            if (this.start != other.start) {
                return false;
            } else {
                return this.end == other.end;
            }
        }
    }

    @Override
    public int hashCode() {
        // For example, start 2 and end 5 give 67. Overflow wraps around but stays consistent with
        // equals.
        return this.start * 31 + this.end;
    }

    @Override
    public String toString() {
        // For example, start 2 and end 5 give "Mover(start=2, end=5)".
        return "Mover(start=" + this.start + ", end=" + this.end + ")";
    }
}

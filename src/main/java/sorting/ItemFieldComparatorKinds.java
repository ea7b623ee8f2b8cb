// Part of sorting/ItemFieldComparator.java: its other kind, which compares
// library objects (w.g_2) and which nothing in the build calls. Out of the build.
            default:
                w.g_2 first = (w.g_2) obj;
                w.g_2 second = (w.g_2) obj2;
                /**
                 * Orders by field i ascending: i of 3 against 5 returns -2, so first sorts before
                 * second.
                 */
                return first.i - second.i;

/*
 * Keeps a fixed two-way mapping between Priority values and ints, built once in the static
 * initializer: priorityValues maps each Priority to its int and valueLookup maps the int back.
 */
package app.priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

/**
 * Provides mappings from {@link Priority} to an integer representation and vice versa.
 */
public abstract class PriorityMapping {

    private static SparseArray<Priority> valueLookup = new SparseArray<>();
    private static HashMap<Priority, Integer> priorityValues = new HashMap<>();

    static {
        // Register your Priority and its int value here.
        priorityValues.put(Priority.DEFAULT, 0);
        priorityValues.put(Priority.VERY_LOW, 1);
        priorityValues.put(Priority.HIGHEST, 2);

        // fill valueLookup
        for (Priority priority : priorityValues.keySet()) {
            valueLookup.append(priorityValues.get(priority), priority);
        }
    }

    public static int priorityToValue(Priority priority) {
        Integer value = priorityValues.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * For example 1 gives VERY_LOW, while 3 throws IllegalArgumentException.
     */
    public static Priority valueToPriority(int value) {
        Priority priority = valueLookup.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}

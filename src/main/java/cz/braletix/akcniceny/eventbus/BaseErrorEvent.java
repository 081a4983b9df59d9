/*
 * Carries an error message and a list of error strings, both non-null by default, set through
 * chainable methods that return this.
 */
package cz.braletix.akcniceny.eventbus;

import java.util.ArrayList;
import java.util.List;

public class BaseErrorEvent {
    public String message = "";
    public List<String> errors = new ArrayList<>();

    public BaseErrorEvent withMessage(String message) {
        this.message = message;
        return this;
    }

    public BaseErrorEvent withErrors(List<String> errors) {
        // Stores the given list itself, so later changes to it show in the event.
        this.errors = errors;
        return this;
    }

    @Override
    public String toString() {
        return String.format("Error message='%s', errors=%s}", message, errors);
    }
}

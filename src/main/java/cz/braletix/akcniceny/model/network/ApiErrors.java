package cz.braletix.akcniceny.model.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Error body of the deals API: {"errors": [...]}.
 */
public class ApiErrors {
    /**
     * Stays an empty list, not null, when the body has no errors key.
     */
    private List<String> errors = new ArrayList<>();

    public List<String> getErrors() {
        return errors;
    }
}

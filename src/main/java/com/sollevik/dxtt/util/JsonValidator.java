package com.sollevik.dxtt.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonValidator {

    /**
     * True when the text is one JSON object or array.
     */
    public boolean validate(String input) {
        try {
            // A bare number or string parses but is refused; null and malformed text throw and
            // give false.
            JsonElement element = JsonParser.parseString(input);
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}

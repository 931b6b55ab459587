package net.jalvovia;

import model.HttpRequest;
import model.HttpResponse;

/**
 * Sends one HTTP request and returns its response. Implementations report failures as an error
 * response instead of throwing.
 */
public interface HttpEngine {
    HttpResponse execute(HttpRequest request);
}

/*
 * Maps an HTTP status code to its standard reason phrase for the nineteen codes listed, with a
 * numbered fallback for the rest.
 */
package cz.braletix.akcniceny.util;

/**
 * Reason phrases of the HTTP status codes.
 */
public class HttpStatus {

    public static String getStatusText(int code) {
        switch (code) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 408: return "Request Timeout";
            case 409: return "Conflict";
            case 410: return "Gone";
            case 429: return "Too Many Requests";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            case 503: return "Service Unavailable";
            case 504: return "Gateway Timeout";
            // Any other code, including valid ones not listed such as 202, gives text naming the
            // number, for example 418 yields "Unknown status 418"; the method never returns null.
            default: return "Unknown status " + code;
        }
    }
}

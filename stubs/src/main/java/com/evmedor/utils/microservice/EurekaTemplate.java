// Stand-in: a small replacement of the maker's utils class, written from its callers in this project.
package com.evmedor.utils.microservice;

import com.evmedor.utils.net.ContentTypeEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends requests addressed as http://SERVICE-NAME/path?query to the instance of that service
 * named in the map given at construction.
 */
public class EurekaTemplate {
    /**
     * The characters that a URL carries as is, with '%' so that a value the caller has encoded
     * stays so; every other one is percent-encoded as UTF-8.
     */
    private static final String URL_CHARACTERS = "-._~:/?#[]@!$&'()*+,;=%";
    private final Map<String, String> instances;

    /**
     * @param instances service name to base address, e.g. EVMEDOR-MS-DEALER-PARTNER to http://localhost:8089
     */
    public EurekaTemplate(Map<String, String> instances) {
        this.instances = instances;
    }

    public String get(String url) throws IOException {
        return send(url, null, null);
    }

    public String post(String url, String body, ContentTypeEnum type) throws IOException {
        return send(url, type.getValue(), body);
    }

    /**
     * Posts the map as a UTF-8 form; a null value is left out.
     */
    public String post(String url, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getValue() != null) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        }
        return send(url, "application/x-www-form-urlencoded;charset=UTF-8", body.toString());
    }

    /**
     * A GET when body is null, else a POST of body with that content type.
     */
    private String send(String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) route(url).openConnection();
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private URL route(String url) throws IOException {
        String rest = url.substring(url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        String service = slash < 0 ? rest : rest.substring(0, slash);
        String base = instances.get(service);
        if (base == null) {
            throw new IOException("No instance of service " + service);
        }
        StringBuilder routed = new StringBuilder(base);
        for (byte b : (slash < 0 ? "" : rest.substring(slash)).getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xFF);
            if (c < 0x80 && (Character.isLetterOrDigit(c) || URL_CHARACTERS.indexOf(c) >= 0)) {
                routed.append(c);
            } else {
                routed.append(String.format("%%%02X", b & 0xFF));
            }
        }
        return new URL(routed.toString());
    }
}

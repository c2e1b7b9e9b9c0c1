// Stand-in for the app's own backend, which cannot be had (a local server of its own; see BackendServer.java).
package backendstub;

import static backendstub.Catalog.list;
import static backendstub.Catalog.num;
import static backendstub.Catalog.str;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend: the issue content packages. A package is a zip built from the issue's pages in
 * the data file: pages-{id}.xml (the page list), TOC-{id}.xml (table of contents) and one HTML file per page. The
 * preview package holds the first "previewPages" pages. Full packages are reached only with the download key the
 * catalog hands to callers that may read the issue.
 */
final class IssuePackages {

    private final Catalog catalog;
    private final Map<String, byte[]> built = new ConcurrentHashMap<>();

    IssuePackages(Catalog catalog) {
        this.catalog = catalog;
    }

    /** The zip of an issue (full or preview), or null for an unknown issue or version. */
    byte[] bytes(String issueId, int version, boolean preview) {
        Map<String, Object> issue = catalog.contentsById.get(issueId);
        if (issue == null || !"ISSUE".equals(issue.get("contentType")) || num(issue, "version", 1) != version) return null;
        return built.computeIfAbsent(issueId + "/" + version + "/" + preview, key -> build(issue, preview));
    }

    long size(Map<String, Object> issue, boolean preview) {
        return bytes(str(issue, "id"), num(issue, "version", 1), preview).length;
    }

    /** The Resource entry (ARCHIVE) through which the app downloads the package. */
    Map<String, Object> resource(Map<String, Object> issue, boolean preview, String base) {
        String id = str(issue, "id");
        int version = num(issue, "version", 1);
        String url = base + "/content/" + id + "/" + version + (preview ? "/preview.zip"
                : "/package.zip?key=" + catalog.downloadKey(id, version));
        Map<String, Object> resource = new HashMap<>();
        resource.put("id", id + (preview ? "-preview" : "-package"));
        resource.put("type", "ARCHIVE");
        resource.put("url", url);
        resource.put("contentLength", size(issue, preview));
        resource.put("properties", Map.of("version", String.valueOf(version)));
        return resource;
    }

    private static byte[] build(Map<String, Object> issue, boolean preview) {
        String id = str(issue, "id");
        List<Map<String, Object>> pages = list(issue, "pages");
        if (preview) pages = pages.subList(0, Math.min(pages.size(), num(issue, "previewPages", 1)));
        StringBuilder pagesXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<pages issue=\"")
                .append(xml(id)).append("\" version=\"").append(num(issue, "version", 1)).append("\">\n");
        StringBuilder tocXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<toc issue=\"")
                .append(xml(id)).append("\">\n");
        long time = Instant.parse(str(issue, "lastModified")).toEpochMilli();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < pages.size(); i++) {
                Map<String, Object> page = pages.get(i);
                String file = "page-" + (i + 1) + ".html";
                pagesXml.append("  <page index=\"").append(i).append("\" number=\"").append(i + 1)
                        .append("\" label=\"").append(xml(str(page, "label"))).append("\" alias=\"").append(xml(str(page, "alias")))
                        .append("\" title=\"").append(xml(str(page, "title"))).append("\" file=\"").append(file).append("\"/>\n");
                tocXml.append("  <entry page=\"").append(i).append("\" title=\"").append(xml(str(page, "title"))).append("\"/>\n");
                put(zip, file, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + xml(str(page, "title"))
                        + "</title></head><body><h1>" + xml(str(page, "title")) + "</h1><p>" + xml(str(page, "text"))
                        + "</p></body></html>\n", time);
            }
            put(zip, "pages-" + id + ".xml", pagesXml.append("</pages>\n").toString(), time);
            put(zip, "TOC-" + id + ".xml", tocXml.append("</toc>\n").toString(), time);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Adds a file to the zip, dated at the given time so that a package's bytes stay the same from run to run. */
    static void put(ZipOutputStream zip, String name, String text, long time) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(time);
        zip.putNextEntry(entry);
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

// Stand-in for the app's own backend, which cannot be had (a local server of its own; see BackendServer.java).
package backendstub;

import static backendstub.Catalog.list;
import static backendstub.Catalog.num;
import static backendstub.Catalog.str;

import com.google.gson.Gson;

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
 * the data file: pages-{id}.xml (the page list with the id, sharing and custom data a page gives), TOC-{id}.xml
 * (table of contents), one HTML file per page with its title, text and links, and a PDF of the page under the name
 * its custom data's "printUrl" gives (the file the reader prints). The preview package holds the first "previewPages"
 * pages. Full packages are reached only with the download key the catalog hands to callers that may read the issue.
 */
final class IssuePackages {

    private static final Gson GSON = new Gson();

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
                        .append("\" title=\"").append(xml(str(page, "title"))).append("\" file=\"").append(file).append('"');
                for (String key : List.of("id", "sharing", "customData")) {
                    Object value = page.get(key);
                    if (value != null) pagesXml.append(' ').append(key).append("=\"").append(xml(value instanceof String text ? text : GSON.toJson(value))).append('"');
                }
                pagesXml.append("/>\n");
                tocXml.append("  <entry page=\"").append(i).append("\" title=\"").append(xml(str(page, "title"))).append("\"/>\n");
                put(zip, file, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + xml(str(page, "title"))
                        + "</title></head><body><h1>" + xml(str(page, "title")) + "</h1><p>" + xml(str(page, "text"))
                        + "</p>" + links(page) + "</body></html>\n", time);
                String printFile = str(Catalog.obj(page, "customData"), "printUrl");
                if (printFile != null) put(zip, printFile, pdf(str(page, "title"), str(page, "text")), time);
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
        put(zip, name, text.getBytes(StandardCharsets.UTF_8), time);
    }

    static void put(ZipOutputStream zip, String name, byte[] bytes, long time) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(time);
        zip.putNextEntry(entry);
        zip.write(bytes);
        zip.closeEntry();
    }

    /** The page's links (href, text, optional target and id) as the links of its HTML file. */
    private static String links(Map<String, Object> page) {
        StringBuilder html = new StringBuilder();
        for (Map<String, Object> link : list(page, "links")) {
            html.append("<p><a");
            link.forEach((key, value) -> {
                if (!key.equals("text")) html.append(' ').append(key).append("=\"").append(xml(String.valueOf(value))).append('"');
            });
            html.append('>').append(xml(str(link, "text"))).append("</a></p>");
        }
        return html.toString();
    }

    /** A one-page PDF (Helvetica, Latin-1) that shows the given lines. */
    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 18 TL 72 740 Td");
        for (String line : lines) text.append(" (").append(line == null ? "" : line.replaceAll("([\\\\()])", "\\\\$1")).append(") '");
        text.append(" ET");
        List<String> objects = List.of("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

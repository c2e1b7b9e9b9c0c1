// Stand-in for the app's own backend, which cannot be had (a local server of its own; see BackendServer.java).
package backendstub;

import static backendstub.Catalog.list;
import static backendstub.Catalog.str;
import static backendstub.Catalog.strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: the full-text search of the catalog (contentSearchConnection). A content matches
 * when the words of the phrase (any of them, or all with findAllWords) occur in its searched fields: NAME,
 * DESCRIPTION, TEXT (issue pages, post blocks), AUTHORS, TAXONOMIES. A word occurs where a word of the text
 * starts with it, or, with fuzzyMatching, differs from it by one letter. Issues report the pages that match.
 */
final class Search {

    private final Catalog catalog;
    private final Catalog.Caller caller;
    private final Filters filters;
    private List<String> words;
    private boolean findAll;
    private boolean fuzzy;
    private List<String> fields;

    Search(Catalog catalog, Catalog.Caller caller, Filters filters) {
        this.catalog = catalog;
        this.caller = caller;
        this.filters = filters;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> run(Map<String, Object> arguments) {
        words = tokens(str(arguments, "searchPhrase"));
        findAll = Boolean.TRUE.equals(arguments.get("findAllWords"));
        fuzzy = Boolean.TRUE.equals(arguments.get("fuzzyMatching"));
        fields = arguments.get("searchFields") == null ? List.of("NAME", "DESCRIPTION", "TEXT", "AUTHORS", "TAXONOMIES")
                : (List<String>) arguments.get("searchFields");
        Map<String, Object> contentFilter = (Map<String, Object>) arguments.get("contentFilter");
        List<Map<String, Object>> results = new ArrayList<>();
        if (words.isEmpty()) return results;
        for (Map<String, Object> content : catalog.contentsById.values()) {
            if (!catalog.isVisible(content, caller) || !filters.matches("content", content, contentFilter)) continue;
            Map<String, Object> result = switch (str(content, "contentType")) {
                case "ISSUE" -> issue(content);
                case "POST" -> post(content);
                default -> bundle(content);
            };
            if (result != null) {
                result.put("publicationDate", content.get("publicationDate"));
                results.add(result);
            }
        }
        results.sort(filters.comparator("searchResult", (List<Map<String, Object>>) arguments.get("sort")));
        return results;
    }

    private Map<String, Object> issue(Map<String, Object> issue) {
        List<Map<String, Object>> pages = new ArrayList<>();
        List<Map<String, Object>> issuePages = list(issue, "pages");
        for (int i = 0; i < issuePages.size(); i++) {
            Map<String, Object> page = issuePages.get(i);
            String text = str(page, "title") + " " + str(page, "text");
            int hits = fields.contains("TEXT") ? hits(text) : 0;
            if (hits == 0) continue;
            Map<String, Object> hit = new HashMap<>();
            hit.put("excerpt", excerpt(str(page, "text")));
            hit.put("pageIndex", i);
            hit.put("index", i);
            hit.put("pageNumber", i + 1);
            hit.put("pageLabel", str(page, "label"));
            hit.put("pageTitle", str(page, "title"));
            hit.put("elementAlias", str(page, "alias"));
            hit.put("relevance", hits);
            pages.add(hit);
        }
        int hits = metadataHits(issue) + pages.stream().mapToInt(p -> (Integer) p.get("relevance")).sum();
        List<String> texts = fields.contains("TEXT")
                ? issuePages.stream().map(p -> str(p, "title") + " " + str(p, "text")).toList() : List.of();
        if (!matches(issue, texts)) return null;
        Map<String, Object> result = new HashMap<>();
        result.put("__typename", "IssueSearchResult");
        result.put("issue", issue);
        result.put("pages", pages);
        result.put("relevance", hits);
        return result;
    }

    private Map<String, Object> post(Map<String, Object> post) {
        String text = postText(post);
        if (!matches(post, fields.contains("TEXT") ? List.of(text) : List.of())) return null;
        Map<String, Object> result = new HashMap<>();
        result.put("__typename", "PostSearchResult");
        result.put("post", post);
        result.put("excerpt", excerpt(fields.contains("TEXT") && hits(text) > 0 ? text : str(post, "description")));
        result.put("relevance", metadataHits(post) + (fields.contains("TEXT") ? hits(text) : 0));
        return result;
    }

    private Map<String, Object> bundle(Map<String, Object> bundle) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (String id : strings(bundle, "contentIds")) {
            Map<String, Object> content = catalog.contentsById.get(id);
            if (content == null || !"POST".equals(content.get("contentType")) || !catalog.isVisible(content, caller)) continue;
            Map<String, Object> post = post(content);
            if (post != null) posts.add(post);
        }
        if (posts.isEmpty() && !matches(bundle, List.of())) return null;
        Map<String, Object> result = new HashMap<>();
        result.put("__typename", "BundleSearchResult");
        result.put("bundle", bundle);
        result.put("posts", posts);
        result.put("relevance", metadataHits(bundle) + posts.stream().mapToInt(p -> (Integer) p.get("relevance")).sum());
        return result;
    }

    /** Whether the phrase matches the content's searched metadata together with the given texts. */
    private boolean matches(Map<String, Object> content, List<String> texts) {
        String all = String.join(" ", metadata(content)) + " " + String.join(" ", texts);
        List<String> tokens = tokens(all);
        long found = words.stream().filter(w -> tokens.stream().anyMatch(t -> occurs(w, t))).count();
        return findAll ? found == words.size() : found > 0;
    }

    private List<String> metadata(Map<String, Object> content) {
        List<String> texts = new ArrayList<>();
        if (fields.contains("NAME")) texts.add(str(content, "name"));
        if (fields.contains("DESCRIPTION")) texts.add(Objects.requireNonNullElse(str(content, "description"), ""));
        if (fields.contains("AUTHORS")) for (Map<String, Object> a : list(content, "authors")) texts.add(str(a, "name"));
        if (fields.contains("TAXONOMIES")) for (String id : strings(content, "taxonomies")) {
            Map<String, Object> taxonomy = catalog.taxonomiesById.get(id);
            if (taxonomy != null) texts.add(str(taxonomy, "name"));
        }
        return texts;
    }

    private int metadataHits(Map<String, Object> content) {
        return hits(String.join(" ", metadata(content)));
    }

    private static String postText(Map<String, Object> post) {
        StringBuilder text = new StringBuilder();
        for (Map<String, Object> block : list(post, "content")) text.append(str(block, "html").replaceAll("<[^>]*>", " ")).append(' ');
        return text.toString().replaceAll("\\s+", " ").trim();
    }

    /** How many words of the text are occurrences of a phrase word. */
    private int hits(String text) {
        int hits = 0;
        for (String token : tokens(text)) if (words.stream().anyMatch(w -> occurs(w, token))) hits++;
        return hits;
    }

    private boolean occurs(String word, String token) {
        return token.startsWith(word) || (fuzzy && word.length() >= 4 && distance(word, token) <= 1);
    }

    /** About 80 characters of the text around the first occurrence of a phrase word. */
    private String excerpt(String text) {
        if (text == null) return "";
        int at = 0;
        Matcher word = Pattern.compile("[\\p{L}\\p{N}]+").matcher(text);
        while (word.find()) {
            String token = word.group().toLowerCase(Locale.ROOT);
            if (words.stream().anyMatch(w -> occurs(w, token))) {
                at = word.start();
                break;
            }
        }
        int start = Math.max(0, at - 40);
        int end = Math.min(text.length(), at + 40);
        return (start > 0 ? "…" : "") + text.substring(start, end) + (end < text.length() ? "…" : "");
    }

    private static List<String> tokens(String text) {
        if (text == null) return List.of();
        return Arrays.stream(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")).filter(t -> !t.isEmpty()).toList();
    }

    private static int distance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) previous[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int[] current = new int[b.length() + 1];
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            previous = current;
        }
        return previous[b.length()];
    }
}

// Stand-in for the app's own backend, which cannot be had (a local server of its own; see BackendServer.java).
package backendstub;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend: its data (read from catalog.json) and what the backend keeps between requests
 * (issued tokens, accepted Google Play purchases of a device or an account). Answers whether a caller holds a
 * purchase that unlocks a content.
 */
final class Catalog {

    /** One token the stand-in issued. */
    record Token(String username, Instant expiresAt) {
    }

    /** Who is asking: taken from the AppInfo, DeviceInfo and Authorization arguments of a request. */
    record Caller(String deviceId, boolean preview, Map<String, Object> user, Map<String, Object> account,
                  List<Map<String, Object>> codes) {
    }

    final Map<String, Object> data;
    final Map<String, Map<String, Object>> contentsById = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> publicationsById = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> taxonomiesById = new LinkedHashMap<>();
    /** The names of the pictures that the data file's addresses name ("{base}/images/{name}.png"). */
    final Set<String> imageNames = new LinkedHashSet<>();

    /**
     * One accepted Google Play purchase: the device it was bought on, the account that holds it (null while only the
     * device holds it), its entry of the data file, when it was accepted, the issue a single-issue purchase unlocks.
     */
    record Purchase(String deviceId, String username, Map<String, Object> listed, Instant boughtAt, String contentId) {
        String productId() {
            return str(listed, "productId");
        }
    }

    private final Map<String, Token> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();
    /** The accepted purchases by purchase token. */
    private final Map<String, Purchase> purchases = new ConcurrentHashMap<>();
    /** Secret for the download keys of full issue packages (from the data file, so that keys outlive a restart). */
    private final byte[] downloadSecret;

    @SuppressWarnings("unchecked")
    Catalog(Map<String, Object> data) {
        this.data = data;
        String secret = str(obj(data, "app"), "downloadSecret");
        downloadSecret = (secret != null ? secret : UUID.randomUUID().toString()).getBytes(StandardCharsets.UTF_8);
        Matcher image = Pattern.compile("\\{base}/images/([^/\"]+)\\.png").matcher(new Gson().toJson(data));
        while (image.find()) imageNames.add(image.group(1));
        for (Map<String, Object> p : list(data, "publications")) publicationsById.put(str(p, "id"), p);
        for (Map<String, Object> t : list(data, "taxonomies")) taxonomiesById.put(str(t, "id"), t);
        for (Map<String, Object> c : list(data, "contents")) {
            // The GraphQL type of an entry, which tells the members of an interface apart.
            c.put("__typename", switch (str(c, "contentType")) {
                case "ISSUE" -> "Issue";
                case "POST" -> "Post";
                default -> "Bundle";
            });
            contentsById.put(str(c, "id"), c);
        }
        for (Map<String, Object> p : list(data, "publicationProducts")) {
            p.put("__typename", "BACK_ISSUE_COMPLETION".equals(p.get("type")) ? "ContentsCompletionProduct" : "RepeatablePurchaseProduct");
        }
    }

    @SuppressWarnings("unchecked")
    static Catalog load(Path file) throws Exception {
        try (InputStream in = file != null ? Files.newInputStream(file)
                : Catalog.class.getResourceAsStream("/catalog.json")) {
            return new Catalog(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
    }

    // ---- small helpers over the JSON tree ----

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof List ? (List<Map<String, Object>>) value : List.of();
    }

    @SuppressWarnings("unchecked")
    static List<String> strings(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof List ? (List<String>) value : List.of();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Map ? (Map<String, Object>) value : Map.of();
    }

    static String str(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }

    static int num(Map<String, Object> map, String key, int fallback) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Number n ? n.intValue() : fallback;
    }

    static boolean bool(Map<String, Object> map, String key) {
        return Boolean.TRUE.equals(map == null ? null : map.get(key));
    }

    Map<String, Object> app() {
        return obj(data, "app");
    }

    /** Replaces the "{base}" placeholder of the data file by the address the request came in at. */
    static String withBase(String value, String base) {
        return value == null ? null : value.replace("{base}", base);
    }

    // ---- visibility ----

    /** A content is listed once published and until unpublished; preview apps also see what is still to come. */
    boolean isVisible(Map<String, Object> content, Caller caller) {
        Instant now = Instant.now();
        String unpublish = str(content, "unpublishDate");
        if (unpublish != null && Instant.parse(unpublish).isBefore(now)) return false;
        return caller.preview() || !Instant.parse(str(content, "publicationDate")).isAfter(now);
    }

    // ---- users and tokens ----

    Map<String, Object> userByName(String username) {
        for (Map<String, Object> user : list(data, "users")) {
            if (user.get("username").equals(username)) return user;
        }
        return null;
    }

    Map<String, Object> userByCredentials(String username, String password) {
        Map<String, Object> user = userByName(username);
        if (user == null) return null;
        String expected = str(user, "password");
        return expected == null || expected.equals(password) ? user : null;
    }

    Map<String, Object> userByExternalToken(String externalToken) {
        for (Map<String, Object> user : list(data, "users")) {
            if (strings(user, "externalTokens").contains(externalToken)) return user;
        }
        return null;
    }

    /** Issues a new access and refresh token for the user: {accessToken, refreshToken, roles}. */
    Map<String, Object> issueTokens(Map<String, Object> user) {
        String username = str(user, "username");
        int lifetime = num(app(), "accessTokenLifetimeSeconds", 3600);
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, new Token(username, Instant.now().plusSeconds(lifetime)));
        refreshTokens.put(refresh, new Token(username, Instant.MAX));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accessToken", access);
        result.put("refreshToken", refresh);
        result.put("roles", strings(user, "roles"));
        return result;
    }

    /** The user of a valid, unexpired access token, else null. */
    Map<String, Object> userByAccessToken(String accessToken) {
        Token token = accessToken == null ? null : accessTokens.get(accessToken);
        if (token == null || token.expiresAt().isBefore(Instant.now())) return null;
        return userByName(token.username());
    }

    Map<String, Object> userByRefreshToken(String refreshToken) {
        Token token = refreshToken == null ? null : refreshTokens.get(refreshToken);
        return token == null ? null : userByName(token.username());
    }

    /** Ends a session: the access token and, if given, the refresh token stop working. */
    boolean logout(String accessToken, String refreshToken) {
        boolean known = accessToken != null && accessTokens.remove(accessToken) != null;
        if (refreshToken != null) known |= refreshTokens.remove(refreshToken) != null;
        return known;
    }

    // ---- subscription codes ----

    /** The data entry of a code that exists and has not run out, else null. */
    Map<String, Object> validCode(String code) {
        for (Map<String, Object> entry : list(data, "subscriptionCodes")) {
            if (entry.get("code").equals(code)) {
                String validUntil = str(entry, "validUntil");
                return validUntil == null || Instant.parse(validUntil).isAfter(Instant.now()) ? entry : null;
            }
        }
        return null;
    }

    List<Map<String, Object>> validCodes(List<String> codes) {
        List<Map<String, Object>> valid = new ArrayList<>();
        if (codes != null) for (String code : codes) {
            Map<String, Object> entry = validCode(code);
            if (entry != null) valid.add(entry);
        }
        return valid;
    }

    // ---- Google Play purchases ----

    /** What a Google Play product id is in the data: "SUBSCRIPTION", "PRODUCT" or null when unknown. */
    String purchaseTypeOf(String productId) {
        for (Map<String, Object> s : list(data, "subscriptions")) {
            if (productId.equals(s.get("productId"))) return "SUBSCRIPTION";
        }
        for (Map<String, Object> p : list(data, "publicationProducts")) {
            if (productId.equals(p.get("productId"))) return "PRODUCT";
        }
        for (Map<String, Object> c : contentsById.values()) {
            if (productId.equals(c.get("productId"))) return "PRODUCT";
        }
        return null;
    }

    /**
     * Accepts a receipt only when the data file lists its purchase token (googlePlayPurchases; the stand-in cannot ask
     * the store) for the same product of this app, and records the purchase for the buyer: its logged-in user, else its
     * device. A repeatable single-issue purchase unlocks the one issue of its publications that the consume options
     * name. A token accepted before is accepted again, changing nothing, for whoever holds it. A refused receipt
     * changes nothing.
     */
    boolean acceptReceipt(Caller buyer, Map<String, Object> receipt, Map<String, Object> consumeOptions) {
        String token = str(receipt, "purchaseToken");
        String productId = str(receipt, "productId");
        Map<String, Object> listed = list(data, "googlePlayPurchases").stream()
                .filter(p -> Objects.equals(token, p.get("purchaseToken"))).findFirst().orElse(null);
        if (listed == null || !productId.equals(listed.get("productId"))
                || !str(app(), "packageName").equals(str(receipt, "packageName"))
                || !str(receipt, "purchaseType").equals(purchaseTypeOf(productId))) return false;
        Purchase known = purchases.get(token);
        if (known != null) return holds(known, buyer);
        String contentId = null;
        for (Map<String, Object> product : list(data, "publicationProducts")) {
            if (!productId.equals(product.get("productId")) || !"REPEATABLE_ISSUE_PURCHASE".equals(product.get("type"))) continue;
            List<String> contentIds = strings(consumeOptions, "contentIds");
            Map<String, Object> issue = contentIds.size() == 1 ? contentsById.get(contentIds.get(0)) : null;
            if (issue == null || !"ISSUE".equals(issue.get("contentType"))
                    || !strings(product, "publicationIds").contains(str(issue, "publicationId"))) return false;
            contentId = contentIds.get(0);
        }
        String username = buyer.user() == null ? null : str(buyer.user(), "username");
        purchases.put(token, new Purchase(buyer.deviceId(), username, listed, Instant.now(), contentId));
        return true;
    }

    /** Whether the caller holds the purchase: as the account that holds it, or as its device while no account does. */
    private static boolean holds(Purchase purchase, Caller caller) {
        if (purchase.username() == null) return purchase.deviceId().equals(caller.deviceId());
        return Stream.of(caller.user(), caller.account())
                .anyMatch(user -> user != null && purchase.username().equals(str(user, "username")));
    }

    /** The caller's purchases of the product (of every product when it is null), oldest first. */
    List<Purchase> purchasesOf(Caller caller, String productId) {
        return purchases.values().stream()
                .filter(p -> holds(p, caller) && (productId == null || productId.equals(p.productId())))
                .sorted(Comparator.comparing(Purchase::boughtAt)).toList();
    }

    /** When the caller first bought the product, null if it did not. */
    Instant purchaseTime(Caller caller, String productId) {
        List<Purchase> bought = purchasesOf(caller, productId);
        return bought.isEmpty() ? null : bought.get(0).boughtAt();
    }

    static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Assigns the purchases made on the device to the account: those no account holds, or with the mode FORCE all of
     * them. INVALID_ACCOUNT_TOKEN, NO_LOCAL_PURCHASES or ALREADY_ASSIGNED (only other accounts hold them) as error
     * code, null on success.
     */
    String assignPurchases(String deviceId, String accountAccessToken, String mode) {
        Map<String, Object> account = userByAccessToken(accountAccessToken);
        if (account == null) return "INVALID_ACCOUNT_TOKEN";
        String username = str(account, "username");
        List<Map.Entry<String, Purchase>> local = purchases.entrySet().stream()
                .filter(e -> e.getValue().deviceId().equals(deviceId)).toList();
        if (local.isEmpty()) return "NO_LOCAL_PURCHASES";
        List<Map.Entry<String, Purchase>> assigned = "FORCE".equals(mode) ? local
                : local.stream().filter(e -> e.getValue().username() == null).toList();
        if (assigned.isEmpty() && local.stream().noneMatch(e -> username.equals(e.getValue().username()))) {
            return "ALREADY_ASSIGNED";
        }
        for (Map.Entry<String, Purchase> e : assigned) {
            Purchase p = e.getValue();
            purchases.put(e.getKey(), new Purchase(p.deviceId(), username, p.listed(), p.boughtAt(), p.contentId()));
        }
        return null;
    }

    /** Product ids the caller holds a purchase of. */
    Set<String> purchasedProducts(Caller caller) {
        Set<String> products = new LinkedHashSet<>();
        for (Purchase p : purchasesOf(caller, null)) products.add(p.productId());
        return products;
    }

    // ---- what unlocks a content ----

    /** The purchase options by which the caller holds the content (empty when it holds none). */
    List<String> purchasedBy(Map<String, Object> content, Caller caller) {
        String publicationId = str(content, "publicationId");
        String productId = str(content, "productId");
        Set<String> options = new LinkedHashSet<>();
        Map<String, Object> user = caller.user() != null ? caller.user() : caller.account();
        if (user != null) {
            List<String> entitlements = strings(user, "entitlements");
            if (entitlements.contains(publicationId) || (productId != null && entitlements.contains(productId))) {
                options.add("ENTITLEMENT");
            }
        }
        for (Map<String, Object> code : caller.codes()) {
            if (strings(code, "publications").contains(publicationId)) options.add("SUBSCRIPTION_CODE");
        }
        Set<String> bought = purchasedProducts(caller);
        if (productId != null && bought.contains(productId)) options.add("SINGLE_PURCHASE");
        for (Map<String, Object> s : list(data, "subscriptions")) {
            if (bought.contains(str(s, "productId")) && subscriptionCovers(s, content, caller)) options.add("SUBSCRIPTION");
        }
        for (Map<String, Object> p : list(data, "publicationProducts")) {
            if (bought.contains(str(p, "productId")) && strings(p, "publicationIds").contains(publicationId)
                    && "BACK_ISSUE_COMPLETION".equals(p.get("type")) && completionCovers(p, content, caller)) {
                options.add("PUBLICATION_PRODUCT");
            }
        }
        if (purchasesOf(caller, null).stream().anyMatch(p -> str(content, "id").equals(p.contentId()))) {
            options.add("PUBLICATION_PRODUCT");
        }
        return new ArrayList<>(options);
    }

    /** A back-issue completion unlocks the issues published before it was bought, the newest too if it says so. */
    private boolean completionCovers(Map<String, Object> product, Map<String, Object> content, Caller caller) {
        Instant boughtAt = purchaseTime(caller, str(product, "productId"));
        Instant published = Instant.parse(str(content, "publicationDate"));
        if (boughtAt == null || published.isAfter(boughtAt)) return false;
        if (bool(product, "includesLatestContent")) return true;
        return contentsById.values().stream()
                .filter(c -> str(content, "publicationId").equals(c.get("publicationId")) && "ISSUE".equals(c.get("contentType")))
                .anyMatch(c -> Instant.parse(str(c, "publicationDate")).isAfter(published));
    }

    /** When the caller's subscription runs out: its duration after the caller's first accepted receipt. */
    Instant subscriptionExpiry(Map<String, Object> subscription, Caller caller) {
        Instant boughtAt = purchaseTime(caller, str(subscription, "productId"));
        if (boughtAt == null) return null;
        return switch (str(subscription, "duration")) {
            case "ONE_WEEK" -> boughtAt.plus(7, ChronoUnit.DAYS);
            case "ONE_MONTH" -> boughtAt.atZone(ZoneOffset.UTC).plusMonths(1).toInstant();
            case "TWO_MONTHS" -> boughtAt.atZone(ZoneOffset.UTC).plusMonths(2).toInstant();
            case "THREE_MONTHS" -> boughtAt.atZone(ZoneOffset.UTC).plusMonths(3).toInstant();
            case "SIX_MONTHS" -> boughtAt.atZone(ZoneOffset.UTC).plusMonths(6).toInstant();
            default -> boughtAt.atZone(ZoneOffset.UTC).plusYears(1).toInstant();
        };
    }

    /**
     * Whether a bought subscription unlocks the content: only while it runs, only for its publications, and (unless
     * it unlocks all content during its period) only contents published since it was bought plus its additional
     * back-issue unlocks (the latest N issues before, or those of the last N days, months or years).
     */
    boolean subscriptionCovers(Map<String, Object> subscription, Map<String, Object> content, Caller caller) {
        Instant expiry = subscriptionExpiry(subscription, caller);
        if (expiry == null || !expiry.isAfter(Instant.now())) return false;
        String publicationId = str(content, "publicationId");
        if (!strings(subscription, "publicationIds").contains(publicationId)) return false;
        if (bool(subscription, "unlocksAllContentDuringPeriod")) return true;
        Instant boughtAt = purchaseTime(caller, str(subscription, "productId"));
        Instant published = Instant.parse(str(content, "publicationDate"));
        if (!published.isBefore(boughtAt)) return true;
        Map<String, Object> unlocks = obj(subscription, "additionalUnlocks");
        int count = num(unlocks, "count", 0);
        ZonedDateTime bought = boughtAt.atZone(ZoneOffset.UTC);
        return switch (Objects.requireNonNullElse(str(unlocks, "unit"), "ISSUES")) {
            case "DAYS" -> published.isAfter(bought.minusDays(count).toInstant());
            case "MONTHS" -> published.isAfter(bought.minusMonths(count).toInstant());
            case "YEARS" -> published.isAfter(bought.minusYears(count).toInstant());
            default -> contentsById.values().stream()
                    .filter(c -> publicationId.equals(c.get("publicationId")) && "ISSUE".equals(c.get("contentType"))
                            && Instant.parse(str(c, "publicationDate")).isBefore(boughtAt))
                    .sorted(Comparator.comparing((Map<String, Object> c) -> str(c, "publicationDate")).reversed())
                    .limit(count).anyMatch(c -> c == content);
        };
    }

    /** Whether the caller may have the full content: free, or held by some purchase. */
    boolean mayRead(Map<String, Object> content, Caller caller) {
        return "FREE".equals(content.get("access")) || !purchasedBy(content, caller).isEmpty();
    }

    /** Every purchase option the caller holds for some content. */
    List<String> activePurchases(Caller caller) {
        Set<String> options = new LinkedHashSet<>();
        for (Map<String, Object> content : contentsById.values()) options.addAll(purchasedBy(content, caller));
        return new ArrayList<>(options);
    }

    // ---- download keys of full issue packages ----

    String downloadKey(String contentId, int version) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(downloadSecret, "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal((contentId + ":" + version).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

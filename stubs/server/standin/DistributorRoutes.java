/*
 * Part of the stand-in backend (see StandInServer): the endpoints of the distributor's own screens,
 * in place of the backend's AUM, recent-transaction, redemption and switch lookups for the distributor, and of its
 * mail of the payment link of a distributor's purchase order (written to the outbox, one file a mail).
 * The distributor's calls carry no distributor id, so each answer covers the one distributor's clients: all clients.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.*;

final class DistributorRoutes {

    static final String RE = "Record Exists..!";
    static final String NONE = "No Record Found";
    static final String CART = "/api/transactioninvesttobselumpsum/investtobsecartsummary";

    private DistributorRoutes() {
    }

    static void register() {
        ROUTES.put("/api/aumandassetbreakup/getaumandassetbreakupchartdata", DistributorRoutes::aumChart);
        ROUTES.put("/api/aumandassetbreakup/getaum_breakdown", DistributorRoutes::aumBreakdown);
        ROUTES.put("/api/toptenclientmf/getclienttoptenmutualfundcurrenttranrecordallclients", DistributorRoutes::recentAllClients);
        ROUTES.put("/api/transaction/getamcforredemption", DistributorRoutes::redemptionAmcs);
        ROUTES.put("/api/transaction/getfolionumberforredemption", DistributorRoutes::redemptionFolios);
        ROUTES.put("/api/transaction/getclientschemesforswitch", DistributorRoutes::switchSchemes);
        ROUTES.put("/api/transaction/getfolionumberforswitch", DistributorRoutes::switchFolios);
        // The cart's order itself is TransactionRoutes' (registered before this); the mail is added here.
        Handler cart = ROUTES.get(CART);
        ROUTES.put(CART, ex -> mailPaymentLink(ex, cart.handle(ex)));
    }

    /** Every holding (units > 0) of the distributor's clients, with "_client" added. */
    static List<JsonObject> allHoldings() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("clients")) {
            for (JsonObject h : holdings(c)) {
                if (num(h, "units") > 0) {
                    h.add("_client", c);
                    out.add(h);
                }
            }
        }
        return out;
    }

    /** Body {"Flag":"AUM"}: value per AMC {AMC, AmcCode, ClosingBal}; {"Flag":"Asset"}: per asset class {Asset_type, ClosingBal}. */
    static JsonElement aumChart(HttpExchange ex) throws IOException {
        JsonElement body = body(ex);
        String flag = body.isJsonObject() && body.getAsJsonObject().has("Flag") ? str(body.getAsJsonObject(), "Flag") : "";
        boolean byAmc = "AUM".equals(flag);
        Map<String, Double> sums = new LinkedHashMap<>();
        if (byAmc || "Asset".equals(flag)) {
            for (JsonObject h : allHoldings()) {
                JsonObject scheme = h.getAsJsonObject("_scheme");
                String key = str(scheme, byAmc ? "amc" : "assetClass");
                sums.put(key, sums.getOrDefault(key, 0.0) + currentValue(h));
            }
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            JsonObject item = new JsonObject();
            if (byAmc) {
                item.addProperty("AMC", str(find("amcs", "code", e.getKey()), "name"));
                item.addProperty("AmcCode", e.getKey());
            } else {
                item.addProperty("Asset_type", e.getKey());
            }
            item.addProperty("ClosingBal", Math.round(e.getValue() * 100) / 100.0);
            items.add(item);
        }
        return assets(items.size() > 0 ? RE : NONE, items);
    }

    /** Body {"AMCCode": code}: one row per holding in that AMC's schemes (the app groups by scheme and client). */
    static JsonElement aumBreakdown(HttpExchange ex) throws IOException {
        JsonElement body = body(ex);
        String amc = body.isJsonObject() && body.getAsJsonObject().has("AMCCode") ? str(body.getAsJsonObject(), "AMCCode") : "";
        JsonArray items = new JsonArray();
        for (JsonObject h : allHoldings()) {
            JsonObject scheme = h.getAsJsonObject("_scheme");
            if (amc.equals(str(scheme, "amc"))) {
                JsonObject client = h.getAsJsonObject("_client");
                JsonObject item = new JsonObject();
                item.addProperty("AMC", str(find("amcs", "code", amc), "name"));
                item.addProperty("AmcCode", amc);
                item.addProperty("SchemeName", str(scheme, "name"));
                item.addProperty("Asset_type", str(scheme, "assetClass"));
                item.addProperty("ClientID", str(client, "clientbasicinfoid"));
                item.addProperty("Name", str(client, "name"));
                item.addProperty("FolioNumber", str(h, "folio"));
                item.addProperty("CurrentValue", Math.round(currentValue(h) * 100) / 100.0);
                items.add(item);
            }
        }
        return assets(items.size() > 0 ? RE : NONE, items);
    }

    /** Redemptions (Insta ones too) and switches out; every other ledger type is a purchase. */
    static boolean isOutflow(String type) {
        return type.contains("Redemption") || type.equals("Switch Out");
    }

    /**
     * FlagAction "i": the latest ten purchases (every inflow) of all the distributor's clients; "o": the latest ten
     * redemptions (every outflow). BalanceUnit = the units in the folio's scheme after that transaction.
     */
    static JsonElement recentAllClients(HttpExchange ex) {
        String flag = header(ex, "FlagAction");
        List<JsonObject> all = list("transactions");
        all.sort(Comparator.comparing((JsonObject t) -> str(t, "date")));
        List<JsonObject> rows = new ArrayList<>();
        Map<String, Double> balance = new LinkedHashMap<>();
        for (JsonObject t : all) {
            JsonObject folio = find("folios", "folio", str(t, "folio"));
            JsonObject client = folio == null ? null : find("clients", "clientbasicinfoid", str(folio, "client"));
            String key = str(t, "folio") + " " + str(t, "scheme");
            boolean out = isOutflow(str(t, "type"));
            balance.put(key, balance.getOrDefault(key, 0.0) + (out ? -1 : 1) * num(t, "units"));
            if (client != null && (flag.equals("o") ? out : flag.equals("i") && !out)) {
                JsonObject item = new JsonObject();
                item.addProperty("SchemeName", str(find("schemes", "code", str(t, "scheme")), "name"));
                item.addProperty("PurchaseAmount", fmt(num(t, "amount"), 2));
                item.addProperty("TransactionType", str(t, "type"));
                item.addProperty("TradeDate", LocalDate.parse(str(t, "date")).format(DDMMYYYY));
                item.addProperty("ClientName", str(client, "name"));
                item.addProperty("FolioNumber", str(t, "folio"));
                item.addProperty("NAV", fmt(num(t, "nav"), 4));
                item.addProperty("BalanceUnit", fmt(balance.get(key), 3));
                rows.add(0, item);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(10, rows.size()))) {
            items.add(row);
        }
        return assets(items.size() > 0 ? RE : NONE, items);
    }

    /** The AMCs in which the client (header ClientBasicInfoId) holds units, after a " Select AMC " row (code "0"). */
    static JsonElement redemptionAmcs(HttpExchange ex) {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        JsonArray items = new JsonArray();
        List<String> codes = new ArrayList<>();
        for (JsonObject h : client == null ? new ArrayList<JsonObject>() : holdings(client)) {
            String amc = str(h.getAsJsonObject("_scheme"), "amc");
            if (num(h, "units") > 0 && !codes.contains(amc)) {
                codes.add(amc);
            }
        }
        if (!codes.isEmpty()) {
            items.add(amcRow(" Select AMC ", "0"));
        }
        for (String code : codes) {
            items.add(amcRow(str(find("amcs", "code", code), "name"), code));
        }
        return assets(items.size() > 0 ? RE : NONE, items);
    }

    static JsonObject amcRow(String name, String code) {
        JsonObject item = new JsonObject();
        item.addProperty("AMC", name);
        item.addProperty("AmcCode", code);
        return item;
    }

    /** The client's folios that hold units of the scheme (headers ClientBasicInfoId, SchemeCode). */
    static JsonElement redemptionFolios(HttpExchange ex) {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        JsonArray items = new JsonArray();
        for (JsonObject h : client == null ? new ArrayList<JsonObject>() : holdings(client)) {
            if (num(h, "units") > 0 && header(ex, "SchemeCode").equals(str(h, "scheme"))) {
                JsonObject item = new JsonObject();
                item.addProperty("FolioNumber", str(h, "folio"));
                items.add(item);
            }
        }
        return assets(items.size() > 0 ? RE : NONE, items);
    }

    /**
     * The client's schemes of the AMC that hold units, to switch from (headers ClientBasicInfoId, AmcCode); each row
     * carries Message, and none gives the single row {"Message":"No Record Found"}.
     */
    static JsonElement switchSchemes(HttpExchange ex) {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        JsonArray items = new JsonArray();
        List<String> codes = new ArrayList<>();
        for (JsonObject h : client == null ? new ArrayList<JsonObject>() : holdings(client)) {
            JsonObject scheme = h.getAsJsonObject("_scheme");
            if (num(h, "units") > 0 && header(ex, "AmcCode").equals(str(scheme, "amc")) && !codes.contains(str(scheme, "code"))) {
                codes.add(str(scheme, "code"));
                JsonObject item = message(RE);
                item.addProperty("SchemeName", str(scheme, "name"));
                item.addProperty("SchemeCode", str(scheme, "code"));
                items.add(item);
            }
        }
        if (items.size() == 0) {
            items.add(message(NONE));
        }
        return assets(codes.isEmpty() ? NONE : RE, items);
    }

    /** The client's folios at the AMC that hold units of the scheme (headers ClientBasicInfoId, AmcCode, SchemeCode). */
    static JsonElement switchFolios(HttpExchange ex) {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        JsonArray items = new JsonArray();
        for (JsonObject h : client == null ? new ArrayList<JsonObject>() : holdings(client)) {
            if (num(h, "units") > 0 && header(ex, "SchemeCode").equals(str(h, "scheme"))
                    && header(ex, "AmcCode").equals(str(h.getAsJsonObject("_folio"), "amc"))) {
                JsonObject item = new JsonObject();
                item.addProperty("FolioNumber", str(h, "folio"));
                items.add(item);
            }
        }
        return assets(items.size() > 0 ? RE : NONE, items);
    }

    /**
     * After a purchase order placed by the distributor (UserType "1"), which the app never pays itself: the mail
     * of its payment link to the client (its address in clientEmails), as a file in the outbox.
     */
    static JsonElement mailPaymentLink(HttpExchange ex, JsonElement answer) throws IOException {
        JsonObject o = answer.getAsJsonObject();
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        if (header(ex, "UserType").equals("1") && "true".equals(str(o, "ReturnStatus")) && client != null) {
            String id = str(client, "clientbasicinfoid");
            JsonObject emails = data.getAsJsonObject("clientEmails");
            String email = emails == null ? null : str(emails, id);
            String mail = "To: " + (email == null ? str(client, "name") : email) + "\nSubject: Payment link for your mutual fund order"
                    + "\n\nDear " + str(client, "name") + ",\n\nYour distributor has placed an order for you. " + str(o, "Message")
                    + "\nPlease pay for it at: " + str(o, "PaymentUrl") + "\n";
            File file = new File(outbox(), "payment-link-" + id + "-" + System.currentTimeMillis() + ".txt");
            Files.write(file.toPath(), mail.getBytes(StandardCharsets.UTF_8));
        }
        return answer;
    }
}

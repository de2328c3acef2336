/*
 * Part of the stand-in backend (see StandInServer): the endpoints of Transact Now: orders (purchase, cart, redeem, SIP, switch), Insta purchase and redemption, Save Tax.
 * It replaces the backend's order book and the exchange link behind it: orders are checked as the
 * app checks them (UCC, minimums, units held) and recorded in "orders"; redemptions, switches and
 * Insta redemptions move units at today's NAV and go to the "transactions" ledger; purchases wait
 * for a payment that the stand-in payment page never takes; SIPs are registered in "sips".
 * Scheme and client terms (SIP dates, dividend flag, mandates, bank accounts) are in
 * stubs/data-transaction.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.*;

final class TransactionRoutes {

    static final String INSTA_SCHEME = "462";
    static final double INSTA_LIMIT = 50000;
    static final Pattern LINE = Pattern.compile("<Test>(.*?)</Test>");

    private TransactionRoutes() {
    }

    static void register() {
        ROUTES.put("/api/transaction/getallamcs", TransactionRoutes::amcs);
        ROUTES.put("/api/transaction/getamcschemesmobile", TransactionRoutes::schemes);
        ROUTES.put("/api/transaction/getfolionumber", TransactionRoutes::folios);
        ROUTES.put("/api/transaction/getmininvestmentamountandminadditionalamount", TransactionRoutes::minimums);
        ROUTES.put("/api/transaction/getdividentoptionflag", TransactionRoutes::dividendFlag);
        ROUTES.put("/api/transaction/getdividentoption", TransactionRoutes::dividendFlag);
        ROUTES.put("/api/transaction/getdate", TransactionRoutes::sipDates);
        ROUTES.put("/api/clientmandate/checkmandategeneratedornot", TransactionRoutes::mandate);
        ROUTES.put("/api/transaction/getschemeamount", TransactionRoutes::schemeAmount);
        ROUTES.put("/api/transactioninvesttobselumpsum/investtobsecartsummary", TransactionRoutes::cartSummary);
        ROUTES.put("/api/transaction/investtobsecartsummary", TransactionRoutes::cartSummary);
        ROUTES.put("/api/transaction/investtobseswitch", TransactionRoutes::switchOrder);
        ROUTES.put("/api/transaction/investtobsesip", TransactionRoutes::sipOrder);
        ROUTES.put("/payment", TransactionRoutes::paymentPage);
        ROUTES.put("/api/getfoliono/getdetailsbyclientid", TransactionRoutes::instaFolios);
        ROUTES.put("/api/instaredemption/getarniru", TransactionRoutes::instaUnits);
        ROUTES.put("/api/instaredemption/getinstabankdetails", TransactionRoutes::instaBanks);
        ROUTES.put("/api/instaredemption/getinstapayoutdetails", TransactionRoutes::instaPayout);
        ROUTES.put("/api/instaredemption/getiredeemotpgeneration", TransactionRoutes::instaOtp);
        ROUTES.put("/api/instaredemption/getmobinstaredeem", TransactionRoutes::instaRedeem);
        ROUTES.put("/api/taxsaving/getdetails", TransactionRoutes::taxSavingSchemes);
    }

    // ---------------------------------------------------------------- data

    static JsonObject terms(String group, String id) {
        JsonObject all = data.getAsJsonObject(group);
        return id != null && all.has(id) ? all.getAsJsonObject(id) : new JsonObject();
    }

    static JsonObject scheme(String code) {
        return find("schemes", "code", code);
    }

    static boolean online(JsonObject scheme) {
        return scheme != null && scheme.has("minPurchase") && !scheme.get("minPurchase").isJsonNull();
    }

    static boolean sipAllowed(JsonObject scheme) {
        return scheme != null && scheme.has("minSip") && !scheme.get("minSip").isJsonNull();
    }

    /** The folio when it belongs to the client (and to the AMC, when one is given), else null. */
    static JsonObject folioOf(JsonObject client, String folio, String amc) {
        JsonObject f = find("folios", "folio", folio);
        boolean mine = f != null && str(f, "client").equals(str(client, "clientbasicinfoid"));
        return mine && (amc == null || amc.equals(str(f, "amc"))) ? f : null;
    }

    /** The client's holding of the scheme in the folio (the stored record), or null. */
    static JsonObject holding(JsonObject client, String folio, String scheme) {
        if (client == null || folioOf(client, folio, null) == null) {
            return null;
        }
        for (JsonObject h : list("holdings")) {
            if (folio.equals(str(h, "folio")) && scheme.equals(str(h, "scheme")) && num(h, "units") > 0) {
                return h;
            }
        }
        return null;
    }

    /** The client named by ClientBasicInfoId when UccCode is its valid UCC, else null. */
    static JsonObject orderClient(HttpExchange ex) {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        String ucc = client == null ? null : str(client, "ucc");
        return ucc != null && !ucc.isEmpty() && !ucc.equals("0") && ucc.equals(header(ex, "UccCode")) ? client : null;
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    static boolean newFolio(String folio) {
        return folio.isEmpty() || folio.equals("0") || folio.equals("New FolioNumber") || folio.equals("null");
    }

    static String nextNo(String prefix) {
        return prefix + (100001 + data.getAsJsonArray("orders").size());
    }

    static JsonObject record(String kind, JsonObject client, String status, JsonArray lines) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", nextNo(kind.replaceAll("[a-z ]", "")));
        order.addProperty("kind", kind);
        order.addProperty("client", str(client, "clientbasicinfoid"));
        order.addProperty("date", LocalDate.now().toString());
        order.addProperty("status", status);
        order.add("lines", lines);
        data.getAsJsonArray("orders").add(order);
        return order;
    }

    /** Appends a ledger row in the shape of data.json's "transactions", at the NAV the order was dealt at. */
    static void ledger(String folio, String scheme, String type, double amount, double units, double nav) {
        JsonObject t = new JsonObject();
        t.addProperty("folio", folio);
        t.addProperty("scheme", scheme);
        t.addProperty("type", type);
        t.addProperty("date", LocalDate.now().toString());
        t.addProperty("amount", Math.round(amount * 100) / 100.0);
        t.addProperty("units", Math.round(units * 1000) / 1000.0);
        t.addProperty("nav", nav);
        data.getAsJsonArray("transactions").add(t);
    }

    /** Takes units out of a holding, its cost in proportion; drops it when none are left. */
    static void reduce(JsonObject h, double units) {
        double held = num(h, "units");
        double left = Math.round((held - units) * 1000) / 1000.0;
        if (left <= 0) {
            data.getAsJsonArray("holdings").remove(h);
        } else {
            h.addProperty("cost", Math.round(num(h, "cost") * left / held * 100) / 100.0);
            h.addProperty("units", left);
        }
    }

    /** The answer of every order endpoint (Purchase_Buy_POJO). */
    static JsonObject result(boolean ok, String message, String paymentUrl) {
        JsonObject o = message(message);
        o.addProperty("ReturnStatus", ok ? "true" : "false");
        o.addProperty("SuccessFlag", ok ? "Y" : "N");
        o.addProperty("PaymentUrl", paymentUrl);
        return o;
    }

    static JsonObject row(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    // ---------------------------------------------------------------- lists and checks

    static JsonElement amcs(HttpExchange ex) {
        JsonArray items = new JsonArray();
        for (JsonObject amc : list("amcs")) {
            JsonObject item = row("AMC", str(amc, "name"));
            item.addProperty("AmcCode", str(amc, "code"));
            items.add(item);
        }
        return assets("Record Exists", items);
    }

    /**
     * The AMC's schemes for a transaction type: "Lumpsum" and "Switch" those bought online, "SIP"
     * those open for SIP, "Reedem" those in which the client holds units.
     */
    static JsonElement schemes(HttpExchange ex) {
        String amc = header(ex, "AmcCode");
        String type = header(ex, "TransactionType");
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        List<String> held = new ArrayList<>();
        for (JsonObject h : client == null ? new ArrayList<JsonObject>() : holdings(client)) {
            held.add(str(h, "scheme"));
        }
        JsonArray items = new JsonArray();
        for (JsonObject s : list("schemes")) {
            boolean fits = type.equals("SIP") ? sipAllowed(s) : type.equals("Reedem") ? held.contains(str(s, "code")) : online(s);
            if (amc.equals(str(s, "amc")) && fits) {
                JsonObject item = row("SchemeName", str(s, "name"));
                item.addProperty("SchemeCode", str(s, "code"));
                items.add(item);
            }
        }
        return assets(items.size() > 0 ? "Record Exists" : "Record Not Exists", items);
    }

    /** "New FolioNumber", then the client's folios at the AMC. */
    static JsonElement folios(HttpExchange ex) {
        JsonArray items = new JsonArray();
        items.add(row("FolioNumber", "New FolioNumber"));
        for (JsonObject f : list("folios")) {
            if (str(f, "client").equals(header(ex, "ClientBasicInfoId")) && str(f, "amc").equals(header(ex, "AmcCode"))) {
                items.add(row("FolioNumber", str(f, "folio")));
            }
        }
        return assets("Record Exists", items);
    }

    /** F9 the minimum purchase ("" when the scheme is not sold online), F10 the minimum additional. */
    static JsonElement minimums(HttpExchange ex) {
        JsonObject s = scheme(header(ex, "SchemeCode"));
        JsonObject o = row("F9", online(s) ? fmt(num(s, "minPurchase"), 0) : "");
        o.addProperty("F10", online(s) ? fmt(num(s, "minAdditional"), 0) : "");
        return o;
    }

    /** Two rows; the app reads the scheme's flag from the second (B, N, Y or Z). */
    static JsonElement dividendFlag(HttpExchange ex) {
        JsonArray items = new JsonArray();
        items.add(row("DividendOptionFlag", ""));
        String flag = str(terms("schemeTerms", header(ex, "SchemeCode")), "dividendFlag");
        items.add(row("DividendOptionFlag", flag == null ? "Z" : flag));
        return assets("Record Exists", items);
    }

    static JsonElement sipDates(HttpExchange ex) {
        JsonObject t = terms("schemeTerms", header(ex, "SchemeCode"));
        JsonArray items = new JsonArray();
        if (!t.has("sipDates") || str(t, "sipDates").isEmpty()) {
            return assets("Record Not Exists", items);
        }
        JsonObject item = row("SIPDATES", str(t, "sipDates"));
        item.addProperty("SIPMINIMUMGAP", str(t, "sipMinGap"));
        item.addProperty("SIPMAXIMUMGAP", str(t, "sipMaxGap"));
        item.addProperty("SIPMININSTALNO", str(t, "sipMinInstal"));
        items.add(item);
        return assets("Record Exists", items);
    }

    /** "SIP With NACH" / "SIP With URN" and the client's registered mandates. */
    static boolean hasMandate(String clientId, String mode) {
        JsonObject t = terms("clientTerms", clientId);
        String kind = mode.replace("SIP With ", "");
        return t.has("mandates") && t.getAsJsonArray("mandates").toString().contains("\"" + kind + "\"");
    }

    static JsonElement mandate(HttpExchange ex) throws IOException {
        boolean ok = hasMandate(query(ex, "ClientBasicInfoId"), query(ex, "SIPMode"));
        JsonObject o = row("Flag", ok ? "0" : "1");
        o.addProperty("Message", ok ? "Mandate found." : "Mandate not found.");
        return o;
    }

    /** Units held in the folio and scheme, and their value at the scheme's NAV. */
    static JsonElement schemeAmount(HttpExchange ex) {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        JsonObject h = holding(client, header(ex, "FolioNumber"), header(ex, "SchemeCode"));
        JsonObject item = row("Units", h == null ? null : fmt(num(h, "units"), 3));
        item.addProperty("CurrentValue", h == null ? "0" : fmt(num(h, "units") * num(scheme(str(h, "scheme")), "nav"), 2));
        JsonArray items = new JsonArray();
        items.add(item);
        return assets(h == null ? "Record Not Exists" : "Record Exists", items);
    }

    // ---------------------------------------------------------------- orders

    /** Purchase (IsBuySell "P": one order of the dsXml lines, awaiting payment) or redemption ("R"). */
    static JsonElement cartSummary(HttpExchange ex) {
        JsonObject client = orderClient(ex);
        if (client == null) {
            return result(false, "Online transaction facility not activated for this client.", "");
        }
        String xml = header(ex, "dsXml");
        if (header(ex, "IsBuySell").equals("R")) {
            Matcher m = LINE.matcher(xml);
            return m.find() ? redeem(ex, client, m.group(1)) : result(false, "No scheme to redeem.", "");
        }
        JsonArray lines = new JsonArray();
        for (Matcher m = LINE.matcher(xml); m.find(); ) {
            String line = m.group(1);
            JsonObject s = scheme(tag(line, "SCHEMECODE"));
            String folio = tag(line, "FolioNumber");
            double amount = amount(tag(line, "Amount"));
            if (!online(s)) {
                return result(false, "Online transaction not allowed in this scheme.", "");
            }
            if (!newFolio(folio) && folioOf(client, folio, str(s, "amc")) == null) {
                return result(false, "Folio " + folio + " does not belong to this client and AMC.", "");
            }
            double min = num(s, newFolio(folio) ? "minPurchase" : "minAdditional");
            if (amount < min) {
                return result(false, "Amount for " + str(s, "name") + " should be at least " + fmt(min, 0) + ".", "");
            }
            JsonObject item = row("scheme", str(s, "code"));
            item.addProperty("folio", newFolio(folio) ? "" : folio);
            item.addProperty("amount", amount);
            lines.add(item);
        }
        if (lines.size() == 0) {
            return result(false, "No scheme to purchase.", "");
        }
        JsonObject order = record("Purchase", client, "Awaiting payment", lines);
        String no = str(order, "orderNo");
        return result(true, "Order placed successfully. Order No " + no + ".", "http://api.finance-app.example/payment?order=" + no);
    }

    /** Units out: all (AllRedeem "Y"), the Quantity header, or the Amount at today's NAV. */
    static JsonObject redeem(HttpExchange ex, JsonObject client, String line) {
        String folio = tag(line, "FolioNumber");
        JsonObject h = holding(client, folio, tag(line, "SCHEMECODE"));
        if (h == null) {
            return result(false, "No units held in this scheme and folio.", "");
        }
        double nav = num(scheme(str(h, "scheme")), "nav");
        double held = num(h, "units");
        String quantity = header(ex, "Quantity");
        double units = header(ex, "AllRedeem").equals("Y") ? held
                : !quantity.isEmpty() ? amount(quantity) : amount(tag(line, "Amount")) / nav;
        if (units <= 0 || units > held + 0.0005) {
            return result(false, "Redemption exceeds the units held (" + fmt(held, 3) + ").", "");
        }
        units = Math.min(units, held);
        reduce(h, units);
        ledger(folio, str(h, "scheme"), "Redemption", units * nav, units, nav);
        JsonObject order = record("Redemption", client, "Processed", new JsonArray());
        return result(true, "Redemption order placed. Order No " + str(order, "orderNo") + ".", "");
    }

    /** Units move from FromScheme to ToScheme (same AMC) in the folio, at the two NAVs. */
    static JsonElement switchOrder(HttpExchange ex) {
        JsonObject client = orderClient(ex);
        if (client == null) {
            return result(false, "Online transaction facility not activated for this client.", "");
        }
        String folio = header(ex, "FolioNumber");
        JsonObject h = holding(client, folio, header(ex, "FromScheme"));
        JsonObject from = scheme(header(ex, "FromScheme"));
        JsonObject to = scheme(header(ex, "ToScheme"));
        if (h == null) {
            return result(false, "No units held in this scheme and folio.", "");
        }
        if (!online(to) || str(to, "code").equals(str(from, "code")) || !str(to, "amc").equals(str(from, "amc"))) {
            return result(false, "Switch is allowed only to another scheme of the same AMC.", "");
        }
        double held = num(h, "units");
        String switchUnits = header(ex, "SwitchUnits");
        double units = header(ex, "AllUnits").equals("Y") ? held
                : !switchUnits.isEmpty() ? amount(switchUnits) : amount(header(ex, "OrderVal")) / num(from, "nav");
        if (units <= 0 || units > held + 0.0005) {
            return result(false, "Switch exceeds the units held (" + fmt(held, 3) + ").", "");
        }
        units = Math.min(units, held);
        double value = units * num(from, "nav");
        double unitsIn = value / num(to, "nav");
        reduce(h, units);
        JsonObject target = holding(client, folio, str(to, "code"));
        if (target == null) {
            target = row("folio", folio);
            target.addProperty("scheme", str(to, "code"));
            target.addProperty("units", 0);
            target.addProperty("cost", 0);
            target.addProperty("since", LocalDate.now().toString());
            target.addProperty("dividend", 0);
            target.addProperty("dividendPaid", 0);
            data.getAsJsonArray("holdings").add(target);
        }
        target.addProperty("units", Math.round((num(target, "units") + unitsIn) * 1000) / 1000.0);
        target.addProperty("cost", Math.round((num(target, "cost") + value) * 100) / 100.0);
        ledger(folio, str(from, "code"), "Switch Out", value, units, num(from, "nav"));
        ledger(folio, str(to, "code"), "Switch In", value, unitsIn, num(to, "nav"));
        JsonObject order = record("Switch", client, "Processed", new JsonArray());
        return result(true, "Switch order placed. Order No " + str(order, "orderNo") + ".", "");
    }

    /**
     * Registers a SIP: the mode's mandate, the minimum SIP amount, the start date within the
     * scheme's gap and on one of its SIP dates, at least the minimum instalments before the end
     * ("01/01/2099" = until cancelled).
     */
    static JsonElement sipOrder(HttpExchange ex) {
        JsonObject client = orderClient(ex);
        Matcher m = LINE.matcher(header(ex, "dsXml"));
        if (client == null || !m.find()) {
            return result(false, "Online transaction facility not activated for this client.", "");
        }
        String line = m.group(1);
        JsonObject s = scheme(tag(line, "SCHEMECODE"));
        JsonObject t = terms("schemeTerms", tag(line, "SCHEMECODE"));
        String mode = tag(line, "Frequency");
        String folio = tag(line, "FolioNumber");
        double amount = amount(tag(line, "Amount"));
        LocalDate today = LocalDate.now();
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(tag(line, "SIPStartDate"), DDMMYYYY);
            end = LocalDate.parse(tag(line, "SIPEndDate"), DDMMYYYY);
        } catch (DateTimeParseException e) {
            return result(false, "SIP dates are not valid.", "");
        }
        long gap = ChronoUnit.DAYS.between(today, start);
        String days = t.has("sipDates") ? str(t, "sipDates") : "";
        if (!sipAllowed(s)) {
            return result(false, "SIP is not allowed in this scheme.", "");
        }
        if (!hasMandate(str(client, "clientbasicinfoid"), mode)) {
            return result(false, "Mandate not registered.", "");
        }
        if (amount < num(s, "minSip")) {
            return result(false, "SIP amount should be at least " + fmt(num(s, "minSip"), 0) + ".", "");
        }
        if (gap < num(t, "sipMinGap") || gap > num(t, "sipMaxGap")
                || !days.isEmpty() && !Arrays.asList(days.split(",")).contains(String.valueOf(start.getDayOfMonth()))) {
            return result(false, "SIP start date should be an SIP date between " + today.plusDays((long) num(t, "sipMinGap")).format(DDMMYYYY)
                    + " and " + today.plusDays((long) num(t, "sipMaxGap")).format(DDMMYYYY) + ".", "");
        }
        if (end.isBefore(start.plusMonths((long) num(t, "sipMinInstal")))) {
            return result(false, "SIP should run for at least " + fmt(num(t, "sipMinInstal"), 0) + " instalments.", "");
        }
        if (!newFolio(folio) && folioOf(client, folio, str(s, "amc")) == null) {
            return result(false, "Folio " + folio + " does not belong to this client and AMC.", "");
        }
        JsonObject line0 = row("scheme", str(s, "code"));
        line0.addProperty("folio", newFolio(folio) ? "" : folio);
        line0.addProperty("amount", amount);
        JsonArray lines = new JsonArray();
        lines.add(line0);
        JsonObject order = record("SIP", client, "Registered", lines);
        JsonObject sip = new JsonObject();
        sip.add("client", client.get("clientbasicinfoid"));
        sip.addProperty("scheme", str(s, "code"));
        sip.addProperty("folio", newFolio(folio) ? "" : folio);
        sip.addProperty("amount", amount);
        sip.addProperty("frequency", "Monthly");
        sip.addProperty("start", start.toString());
        sip.addProperty("end", end.toString());
        sip.addProperty("registered", today.toString());
        sip.addProperty("regNo", str(order, "orderNo"));
        data.getAsJsonArray("sips").add(sip);
        return result(true, "SIP registered. Registration No " + str(order, "orderNo") + ".", "");
    }

    /** The payment page of an order: the stand-in takes no payment, so the order stays unpaid. */
    static JsonElement paymentPage(HttpExchange ex) throws IOException {
        JsonObject order = find("orders", "orderNo", query(ex, "order"));
        StringBuilder page = new StringBuilder("<html><body><h3>Payment</h3>");
        if (order == null) {
            page.append("<p>No such order.</p>");
        } else {
            page.append("<p>Order ").append(str(order, "orderNo")).append(": ").append(str(order, "status")).append(".</p><ul>");
            for (JsonElement e : order.getAsJsonArray("lines")) {
                JsonObject line = e.getAsJsonObject();
                page.append("<li>").append(str(scheme(str(line, "scheme")), "name")).append(": Rs. ")
                        .append(fmt(num(line, "amount"), 2)).append("</li>");
            }
            page.append("</ul><p>Payment is pending: this order has not been paid.</p>");
        }
        byte[] bytes = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
        return null;
    }

    // ---------------------------------------------------------------- Insta

    /** The Insta scheme (its RTA code is "462"), whose answers travel as a JSON string. */
    static JsonObject instaScheme() {
        for (JsonObject s : list("schemes")) {
            if (INSTA_SCHEME.equals(str(terms("schemeTerms", str(s, "code")), "rtaCode"))) {
                return s;
            }
        }
        return null;
    }

    static JsonObject output(String status, String results, JsonArray table) {
        JsonObject msg = row("Status", status);
        msg.addProperty("as_results", results);
        JsonArray msgTable = new JsonArray();
        msgTable.add(msg);
        JsonObject out = new JsonObject();
        out.add("msgTable", msgTable);
        out.add("Table", table);
        JsonArray items = new JsonArray();
        items.add(row("Outputstring", GSON.toJson(out)));
        JsonObject o = new JsonObject();
        o.add("ArrayOfResponse", items);
        return o;
    }

    /** The client of a folio, or null. */
    static JsonObject folioClient(String folio) {
        JsonObject f = find("folios", "folio", folio);
        return f == null ? null : find("clients", "clientbasicinfoid", str(f, "client"));
    }

    static JsonObject instaHolding(String folio) {
        return holding(folioClient(folio), folio, str(instaScheme(), "code"));
    }

    static JsonObject withScheme(JsonObject h) {
        JsonObject row = h.deepCopy();
        row.add("_scheme", scheme(str(h, "scheme")));
        return row;
    }

    /** The client's folios at the Insta scheme's AMC. */
    static JsonElement instaFolios(HttpExchange ex) throws IOException {
        JsonObject client = find("clients", "clientbasicinfoid", query(ex, "ClientId"));
        JsonArray items = new JsonArray();
        for (JsonObject f : list("folios")) {
            if (client != null && str(f, "client").equals(query(ex, "ClientId")) && str(f, "amc").equals(str(instaScheme(), "amc"))) {
                JsonObject item = row("FolioNumber", str(f, "folio"));
                item.addProperty("ClientId", str(client, "clientbasicinfoid"));
                item.addProperty("SchemeCode", str(instaScheme(), "code"));
                item.addProperty("ClientName", str(client, "name"));
                items.add(item);
            }
        }
        JsonObject o = message(items.size() > 0 ? "Record Exist" : "Record Not Exist");
        o.add("ArrayOfResponse", items);
        return o;
    }

    /** Value of the folio's Insta units and the amount redeemable now (90 %, at most 50,000). */
    static JsonElement instaUnits(HttpExchange ex) throws IOException {
        JsonObject h = instaHolding(arg(ex, "AS_ARGUMENT1"));
        JsonArray table = new JsonArray();
        if (h == null) {
            return output("N", "No units of the Insta scheme in this folio.", table);
        }
        double value = currentValue(withScheme(h));
        JsonObject item = row("CURRENT_MARKET_VALUE", fmt(value, 2));
        item.addProperty("AVL_ELIG_BAL", fmt(Math.min(0.9 * value, INSTA_LIMIT), 2));
        table.add(item);
        return output("Y", "", table);
    }

    static String arg(HttpExchange ex, String name) throws IOException {
        JsonElement body = body(ex);
        return body.isJsonObject() && body.getAsJsonObject().has(name) ? str(body.getAsJsonObject(), name) : "";
    }

    /** The bank accounts of the folio's client, as "NAME/TYPE/ACCNO". */
    static JsonElement instaBanks(HttpExchange ex) throws IOException {
        JsonObject client = folioClient(arg(ex, "AS_ARGUMENT1"));
        JsonArray table = new JsonArray();
        for (JsonObject b : banks(client)) {
            JsonObject item = row("BANK", str(b, "bank") + "/" + str(b, "type") + "/" + str(b, "accNo"));
            item.addProperty("TYPE", str(b, "type"));
            item.addProperty("DEFAULT_BANK", str(b, "default"));
            table.add(item);
        }
        return output(table.size() > 0 ? "Y" : "N", table.size() > 0 ? "" : "No bank account registered.", table);
    }

    static List<JsonObject> banks(JsonObject client) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject t = terms("clientTerms", client == null ? null : str(client, "clientbasicinfoid"));
        if (t.has("banks")) {
            for (JsonElement e : t.getAsJsonArray("banks")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Branch, city and IFSC codes of the account (ARG2 number, ARG3 bank, ARG4 type). */
    static JsonElement instaPayout(HttpExchange ex) throws IOException {
        JsonObject body = body(ex).getAsJsonObject();
        JsonArray table = new JsonArray();
        for (JsonObject b : banks(folioClient(str(body, "AS_ARGUMENT1")))) {
            if (str(b, "accNo").equals(str(body, "AS_ARGUMENT2")) && str(b, "bank").equals(str(body, "AS_ARGUMENT3"))) {
                JsonObject item = row("PAYOUT_MECHANISM", "IMPS");
                item.addProperty("BRANCH_NAME", str(b, "branch"));
                item.addProperty("BANK_CITY", str(b, "city"));
                item.addProperty("NEFT_IFSC_CODE", str(b, "neftIfsc"));
                item.addProperty("IFSC_CODE", str(b, "ifsc"));
                item.addProperty("TYPE", str(b, "type"));
                item.addProperty("PAYOUT_DESC", "Credited to the bank account within 30 minutes");
                table.add(item);
            }
        }
        return output(table.size() > 0 ? "Y" : "N", table.size() > 0 ? "" : "Bank account not found.", table);
    }

    /** An OTP to the mobile number of the folio's client (read back by StandInServer.otpSentTo). */
    static JsonElement instaOtp(HttpExchange ex) throws IOException {
        String folio = arg(ex, "AS_ARGUMENT1");
        JsonObject client = folioClient(folio);
        String mobile = client == null ? null : str(client, "mobile");
        if (instaHolding(folio) == null || mobile == null) {
            return output("N", "OTP could not be sent.", new JsonArray());
        }
        newOtp("insta:" + folio, client, mobile);
        return output("Y", "OTP sent to your registered mobile number ending " + mobile.substring(mobile.length() - 4) + ".", new JsonArray());
    }

    /** The redemption itself: the OTP sent for the folio, an amount below 50,000 and within the eligible amount. */
    static JsonElement instaRedeem(HttpExchange ex) throws IOException {
        JsonObject body = body(ex).getAsJsonObject();
        String folio = str(body, "AS_FOLIO");
        JsonObject client = folioClient(folio);
        JsonObject h = instaHolding(folio);
        double amount = amount(String.valueOf(str(body, "AL_AMOUNT")));
        String key = client == null ? "" : "insta:" + folio + ":" + loginType(client) + ":" + id(client);
        String sent = OTPS.get(key);
        if (h == null) {
            return output("N", "No units of the Insta scheme in this folio.", new JsonArray());
        }
        if (sent == null || !sent.startsWith(str(body, "OTP") + " ")) {
            return output("N", "Invalid OTP.", new JsonArray());
        }
        double value = currentValue(withScheme(h));
        if (amount <= 0 || amount >= INSTA_LIMIT || amount > Math.min(0.9 * value, INSTA_LIMIT)) {
            return output("N", "Amount should be less than the redeemable amount.", new JsonArray());
        }
        OTPS.remove(key);
        double nav = num(scheme(str(h, "scheme")), "nav");
        reduce(h, amount / nav);
        ledger(folio, str(h, "scheme"), "Redemption", amount, amount / nav, nav);
        JsonObject order = record("Insta Redemption", client, "Processed", new JsonArray());
        return output("Y", "Redemption request accepted. Ref No " + str(order, "orderNo") + ".", new JsonArray());
    }

    // ---------------------------------------------------------------- Save Tax

    /** The tax-saving (ELSS) schemes, with numeric codes as the app reads them. */
    static JsonElement taxSavingSchemes(HttpExchange ex) {
        JsonArray items = new JsonArray();
        for (JsonObject s : list("schemes")) {
            if (terms("schemeTerms", str(s, "code")).has("taxSaving")) {
                JsonObject item = row("SchemeName", str(s, "name"));
                item.addProperty("SchemeCode", Integer.parseInt(str(s, "code")));
                item.addProperty("AMCCODE", Integer.parseInt(str(s, "amc")));
                item.addProperty("AMCNAME", str(find("amcs", "code", str(s, "amc")), "name"));
                item.addProperty("Flag", "1");
                items.add(item);
            }
        }
        return assets("Record Exists", items);
    }
}

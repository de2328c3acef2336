/*
 * Part of the stand-in backend (see StandInServer): the endpoints of sign-up, KYC, video KYC and
 * zero-balance folio, client profile. It replaces the backend's validation, sign-up OTP,
 * client creation and update, master-list, IFSC, client-profile, KYC-document, KYC-submission and
 * zero-balance-folio services. Its data (stubs/data-onboarding.json): clientProfiles (by
 * clientbasicinfoid: e-mail, personal, nominee, bank and FATCA details, signature and cheque
 * images, record ids), the master lists (masterStates, masterRelationships, masterIncomes,
 * masterCountries, masterOccupations, masterIdentifications, ifscBanks with their branches and
 * IFSC rows), the video-KYC lists (kycAddressTypes, kycAddressProofs, kycPincodes) and
 * kycApplications (by PAN). A sign-up appends its client to "clients" (user name = the e-mail id).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.*;

final class OnboardingRoutes {

    static final String PAN = "[A-Z]{5}[0-9]{4}[A-Z]";
    static final String EMAIL = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}";
    static final String IFSC = "[A-Z]{4}0[A-Z0-9]{6}";
    /** The backend's "no date". */
    static final String NO_DATE = "1900-01-01 12:00:00";
    static final String[] BASIC = {"Gender", "AadharNo", "Address", "Address2", "Address3", "PinCode", "City", "State",
            "NomineeName", "NomineePanNo", "NomineeRelationshipId"};
    static final String[] BANK = {"MandateAmount", "AccountType", "AccountNo", "MICRCode", "IFSCCODE", "TaxResident",
            "PoliticallyExp", "IdentificationType", "Occupation", "GrossAnnualIncome", "BankName", "BankBranch",
            "BankAddress", "BankPINCODE", "BankCity", "BankState", "BankCountry"};
    static final String[] IDS = {"ClientOtherInfoId", "AddressInfoId", "ClientBankDetailId", "FATKADetailsId"};
    static final List<String> DOCUMENTS = Arrays.asList("PAN", "ADDRESS", "ADDRESS_PER", "SIGNATURE", "CHEQUE", "PHOTO", "VIDEO");
    static final Pattern PART_NAME = Pattern.compile("; name=\"([^\"]*)\"");
    static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private OnboardingRoutes() {
    }

    static void register() {
        ROUTES.put("/api/validation/validation", OnboardingRoutes::validation);
        ROUTES.put("/api/otp/generateotpforclientonboarding", OnboardingRoutes::signUpOtp);
        ROUTES.put("/api/clientcreation/clientcreation", OnboardingRoutes::createClient);
        ROUTES.put("/api/master/master", OnboardingRoutes::master);
        ROUTES.put("/api/master/getbranchmasterforifscfrombranchname", OnboardingRoutes::branches);
        ROUTES.put("/api/ifsc/getifsccode", OnboardingRoutes::ifscByCode);
        ROUTES.put("/api/ifsc/getifsccodefrombanknameandbranchname", OnboardingRoutes::ifscByBranch);
        ROUTES.put("/api/clientcreation/getclientinfoforonboarding", OnboardingRoutes::clientInfo);
        ROUTES.put("/api/clientcreation/clientinfoinsertupdate", OnboardingRoutes::clientInfoUpdate);
        ROUTES.put("/api/encd/adminmastertransation", OnboardingRoutes::kycMaster);
        ROUTES.put("/api/document/getimageenc", OnboardingRoutes::kycDocument);
        ROUTES.put("/api/alldetails/finalsubmit", OnboardingRoutes::kycSubmit);
        ROUTES.put("/api/mobmultipurchase/mobmultipurchasezerobalance", OnboardingRoutes::zeroBalanceFolio);
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object of the given name/text pairs. */
    static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** {"ArrayOfResponse": [items...]} plus the given name/text pairs. */
    static JsonObject wrap(JsonObject item, String... pairs) {
        JsonObject o = obj(pairs);
        JsonArray list = new JsonArray();
        if (item != null) {
            list.add(item);
        }
        o.add("ArrayOfResponse", list);
        return o;
    }

    /** A field as text, "" when absent or null. */
    static String t(JsonObject o, String field) {
        String s = o == null ? null : str(o, field);
        return s == null ? "" : s.trim();
    }

    static JsonObject jsonBody(HttpExchange ex) throws IOException {
        JsonElement b = body(ex);
        return b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
    }

    /** The client's profile record (created empty when it has none). */
    static JsonObject profile(String id) {
        JsonObject all = data.getAsJsonObject("clientProfiles");
        if (!all.has(id)) {
            all.add(id, new JsonObject());
        }
        return all.getAsJsonObject(id);
    }

    static boolean emailTaken(String email) {
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("clientProfiles").entrySet()) {
            if (email.equalsIgnoreCase(t(e.getValue().getAsJsonObject(), "EmailId"))) {
                return true;
            }
        }
        return false;
    }

    /** A date written MM/dd/yyyy (monthFirst) or dd/MM/yyyy, or null. */
    static LocalDate date(String text, boolean monthFirst) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern(monthFirst ? "MM/dd/yyyy" : "dd/MM/yyyy"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean isMinor(LocalDate born) {
        return born.isAfter(LocalDate.now().minusYears(18));
    }

    // ---------------------------------------------------------------- sign-up

    /** VerificationFlag "0" when the mobile, e-mail id or PAN is well formed and no client has it. */
    static JsonElement validation(HttpExchange ex) throws IOException {
        String field = query(ex, "CheckField").trim();
        String flag = query(ex, "Flag");
        String problem;
        if (flag.equals("MobileNo")) {
            problem = !field.matches("\\d{10}") ? "Invalid Mobile Number."
                    : find("clients", "mobile", field) != null ? "Mobile Number already exists." : null;
        } else if (flag.equals("EmailId")) {
            problem = !field.matches(EMAIL) ? "Invalid Email ID." : emailTaken(field) ? "Email ID already exists." : null;
        } else if (flag.equals("PANNO")) {
            problem = !field.matches(PAN) ? "Invalid PAN Number."
                    : find("clients", "pan", field) != null ? "PAN Number already exists." : null;
        } else {
            problem = "Invalid Flag.";
        }
        JsonObject item = obj("Flag", flag, "VerificationFlag", problem == null ? "0" : "1", "CheckField", field,
                "APIFlag", query(ex, "APIFlag"), "Message", problem == null ? "Record does not exist." : problem);
        item.add("ReturnStatus", JsonNull.INSTANCE);
        return wrap(item);
    }

    /** A six-digit OTP (no leading zero: the app compares it as a number's text) for the new client, returned in code. */
    static JsonElement signUpOtp(HttpExchange ex) throws IOException {
        String mobile = query(ex, "MobileNo");
        boolean ok = mobile.matches("\\d{10}") && query(ex, "EmailId").matches(EMAIL) && !query(ex, "FullName").trim().isEmpty();
        JsonObject item = obj("Flag", ok ? "0" : "1", "Message", ok ? "OTP sent successfully." : "OTP not sent.");
        if (ok) {
            item.addProperty("code", 100000 + RANDOM.nextInt(900000));
        }
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(item);
        o.add("ResponseObject", list);
        return o;
    }

    /** Creates the client (a login with no PIN yet), refusing a PAN, mobile or e-mail id already taken. */
    static JsonElement createClient(HttpExchange ex) throws IOException {
        JsonObject b = jsonBody(ex);
        String name = t(b, "FullName");
        String mobile = t(b, "MobileNo");
        String email = t(b, "EmailId");
        String password = t(b, "Password");
        String pan = t(b, "PANNo");
        String problem = name.isEmpty() ? "Full name is required." : password.isEmpty() ? "Password is required."
                : !mobile.matches("\\d{10}") ? "Invalid Mobile Number." : !email.matches(EMAIL) ? "Invalid Email ID."
                : !pan.matches(PAN) ? "Invalid PAN Number."
                : find("clients", "mobile", mobile) != null ? "Mobile Number already exists."
                : emailTaken(email) ? "Email ID already exists."
                : find("clients", "pan", pan) != null ? "PAN Number already exists." : null;
        JsonObject item = obj("Flag", problem == null ? "0" : "1", "ResponseMessage", problem == null ? "Client created successfully." : problem);
        if (problem == null) {
            int id = 0;
            for (JsonObject c : list("clients")) {
                id = Math.max(id, (int) num(c, "clientbasicinfoid"));
            }
            id++;
            JsonObject client = obj("name", name, "username", email.toLowerCase(), "password", password, "mobile", mobile,
                    "relationship", "Self", "ucc", "", "pan", pan, "canRedeem", "0", "canSwitch", "0");
            client.addProperty("clientbasicinfoid", id);
            client.addProperty("headId", id);
            client.addProperty("relationshipId", 1);
            client.add("pin", JsonNull.INSTANCE);
            data.getAsJsonArray("clients").add(client);
            profile(String.valueOf(id)).addProperty("EmailId", email);
            item.addProperty("ClientId", String.valueOf(id));
        }
        return wrap(item, "Message", problem == null ? "Success" : problem);
    }

    // ---------------------------------------------------------------- masters and IFSC

    /** Every master list; the IFSC banks without their branches. */
    static JsonElement master(HttpExchange ex) {
        JsonObject o = obj("VerificationFlag", "0");
        o.add("StatusMassage", JsonNull.INSTANCE);
        JsonArray banks = new JsonArray();
        for (JsonObject bank : list("ifscBanks")) {
            JsonObject b = new JsonObject();
            b.add("BankId", bank.get("BankId"));
            b.add("BankName", bank.get("BankName"));
            banks.add(b);
        }
        o.add("StateEntities", data.get("masterStates"));
        o.add("CountryEntities", data.get("masterCountries"));
        o.add("BankEntities", banks);
        o.add("IdentificationEntities", data.get("masterIdentifications"));
        o.add("OccupationEntities", data.get("masterOccupations"));
        o.add("GrossAnnualIncomeEntities", data.get("masterIncomes"));
        o.add("NomineeEntities", data.get("masterRelationships"));
        o.add("BankMasterforIFSCEntities", banks);
        o.add("BranchMasterforIFSCEntities", new JsonArray());
        return o;
    }

    /** The branches of BankId, in the master answer's shape. */
    static JsonElement branches(HttpExchange ex) throws IOException {
        JsonObject bank = find("ifscBanks", "BankId", query(ex, "BankId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : bank == null ? new JsonArray() : bank.getAsJsonArray("branches")) {
            JsonObject b = new JsonObject();
            b.add("BranchId", e.getAsJsonObject().get("BranchId"));
            b.add("BranchName", e.getAsJsonObject().get("BranchName"));
            b.add("BankId", bank.get("BankId"));
            out.add(b);
        }
        JsonObject o = obj("VerificationFlag", "0");
        o.add("BranchMasterforIFSCEntities", out);
        return o;
    }

    /** Flag "0" with the branch's details, or the given flag with empty details. */
    static JsonObject ifscAnswer(String flag, JsonObject bank, JsonObject branch) {
        if (branch == null) {
            return obj("Flag", flag, "IFSC", "", "BANK", "", "MICRCODE", "", "BRANCH", "", "ADDRESS", "", "CITY", "", "STATE", "");
        }
        return obj("Flag", "0", "IFSC", t(branch, "IFSC"), "BANK", t(bank, "BankName"),
                "MICRCODE", t(branch, "MICRCODE").isEmpty() ? "NA" : t(branch, "MICRCODE"), "BRANCH", t(branch, "BranchName"),
                "ADDRESS", t(branch, "ADDRESS"), "CITY", t(branch, "CITY"), "STATE", t(branch, "STATE"));
    }

    /** Flag "1" for a malformed code, "-1" for an unknown one. */
    static JsonElement ifscByCode(HttpExchange ex) throws IOException {
        String code = query(ex, "IFSCCODE").trim();
        if (!code.matches(IFSC)) {
            return ifscAnswer("1", null, null);
        }
        for (JsonObject bank : list("ifscBanks")) {
            for (JsonElement e : bank.getAsJsonArray("branches")) {
                if (code.equals(t(e.getAsJsonObject(), "IFSC"))) {
                    return ifscAnswer("0", bank, e.getAsJsonObject());
                }
            }
        }
        return ifscAnswer("-1", null, null);
    }

    static JsonElement ifscByBranch(HttpExchange ex) throws IOException {
        JsonObject bank = find("ifscBanks", "BankName", query(ex, "BankName"));
        for (JsonElement e : bank == null ? new JsonArray() : bank.getAsJsonArray("branches")) {
            if (query(ex, "BRANCH").equals(t(e.getAsJsonObject(), "BranchName"))) {
                return ifscAnswer("0", bank, e.getAsJsonObject());
            }
        }
        return ifscAnswer("-1", null, null);
    }

    // ---------------------------------------------------------------- client profile

    /** The client's whole record: no text is null, no date empty (NO_DATE), every id a number. */
    static JsonElement clientInfo(HttpExchange ex) throws IOException {
        String id = query(ex, "ClientBasicInfoId");
        JsonObject client = find("clients", "clientbasicinfoid", id);
        if (client == null) {
            return wrap(null, "Message", "Record Not Exists");
        }
        JsonObject p = profile(id);
        JsonObject r = obj("Password", t(client, "password"), "FullName", t(client, "name"), "MobileNo", t(client, "mobile"),
                "EmailId", t(p, "EmailId"), "PANNo", t(client, "pan"));
        r.addProperty("DateOfBrith", t(p, "DateOfBrith").isEmpty() ? NO_DATE : t(p, "DateOfBrith"));
        r.addProperty("NomineeDOB", t(p, "NomineeDOB").isEmpty() ? NO_DATE : t(p, "NomineeDOB"));
        for (String f : new String[]{"NomineeGardianName", "Base64Image", "CheckCopybase64Image", "DocName"}) {
            r.addProperty(f, t(p, f));
        }
        for (String[] part : new String[][]{BASIC, BANK}) {
            for (String f : part) {
                r.addProperty(f, t(p, f));
            }
        }
        for (String f : IDS) {
            r.addProperty(f, (int) num(p, f));
        }
        return wrap(r, "Message", "Record Exists");
    }

    /**
     * UpdateFlag "OnBoarding" (the sign-up's final submit: everything), "BasicDetails", "BankDetails"
     * or "Signature". Client_Signature, BasicDetails and the profile screens send DateOfBrith as
     * MM/dd/yyyy when NomineeDOB is given and dd/MM/yyyy when not; NomineeDOB is MM/dd/yyyy. A
     * record complete with basic and bank details, cheque and signature gets its UCC code.
     */
    static JsonElement clientInfoUpdate(HttpExchange ex) throws IOException {
        JsonObject b = jsonBody(ex);
        String flag = t(b, "UpdateFlag");
        String id = t(b, "ClientId");
        JsonObject client = find("clients", "clientbasicinfoid", id);
        boolean basic = flag.equals("OnBoarding") || flag.equals("BasicDetails");
        boolean bank = flag.equals("OnBoarding") || flag.equals("BankDetails");
        boolean sign = flag.equals("OnBoarding") || flag.equals("Signature");
        String problem = client == null ? "Client not found." : !basic && !bank && !sign ? "Invalid UpdateFlag." : null;
        if (problem == null && basic) {
            problem = basicProblem(b, client);
        }
        if (problem == null && bank) {
            problem = bankProblem(b);
        }
        if (problem == null && sign && t(b, "Base64Image").isEmpty()) {
            problem = "Signature is required.";
        }
        if (problem == null && (bank || sign) && t(b, "CheckCopybase64Image").isEmpty()) {
            problem = "Cancelled cheque image is required.";
        }
        JsonObject item = obj("Flag", problem == null ? "0" : "1", "ClientId", id, "UCCCode", "", "UCCMessage", "",
                "FATCAMessage", "", "MANDATEMessage", "", "URNMANDATEMessage", "", "OTHERMessage", "", "MandateId", "", "URNMandateId", "");
        if (problem != null) {
            item.addProperty("ResponseMessage", problem);
            return wrap(item);
        }
        JsonObject p = profile(id);
        if (basic) {
            for (String f : BASIC) {
                p.addProperty(f, t(b, f));
            }
            boolean nominee = !t(b, "NomineeName").isEmpty();
            p.addProperty("DateOfBrith", date(t(b, "DateOfBrith"), !t(b, "NomineeDOB").isEmpty()) + " 00:00:00");
            p.addProperty("NomineeDOB", nominee ? date(t(b, "NomineeDOB"), true) + " 00:00:00" : NO_DATE);
            p.addProperty("NomineeGardianName", nominee ? t(b, "NomineeGuardianName") : "");
        }
        if (bank) {
            for (String f : BANK) {
                p.addProperty(f, t(b, f));
            }
        }
        if (bank || sign) {
            p.addProperty("CheckCopybase64Image", t(b, "CheckCopybase64Image"));
        }
        if (sign) {
            p.addProperty("Base64Image", t(b, "Base64Image"));
            p.addProperty("DocName", t(b, "DocName"));
        }
        for (int i = 0; i < IDS.length; i++) {
            if (num(p, IDS[i]) == 0 && (i < 2 ? basic : bank)) {
                p.addProperty(IDS[i], Integer.parseInt(id) * 10 + i + 1);
            }
        }
        item.addProperty("ResponseMessage", flag.equals("BasicDetails") ? "Basic details updated successfully."
                : flag.equals("BankDetails") ? "Bank and FATCA details updated successfully." : "Your details are submitted successfully.");
        if (t(client, "ucc").isEmpty() && !t(p, "Address").isEmpty() && !t(p, "AccountNo").isEmpty() && !t(p, "Base64Image").isEmpty()) {
            client.addProperty("ucc", "UCC" + id);
            item.addProperty("UCCMessage", "UCC registered: UCC" + id);
        }
        item.addProperty("UCCCode", t(client, "ucc"));
        return wrap(item);
    }

    static String basicProblem(JsonObject b, JsonObject client) {
        LocalDate born = date(t(b, "DateOfBrith"), !t(b, "NomineeDOB").isEmpty());
        if (!t(b, "Gender").matches("[MF]")) {
            return "Invalid gender.";
        } else if (born == null || isMinor(born)) {
            return "Invalid date of birth.";
        } else if (t(b, "Address").isEmpty() || t(b, "City").isEmpty()) {
            return "Address and city are required.";
        } else if (!t(b, "PinCode").matches("\\d{6}")) {
            return "Invalid PIN code.";
        } else if (find("masterStates", "StateCode", t(b, "State")) == null) {
            return "Invalid state.";
        } else if (t(b, "NomineeName").isEmpty()) {
            return null;
        }
        LocalDate nomineeBorn = date(t(b, "NomineeDOB"), true);
        String pan = t(b, "NomineePanNo");
        if (nomineeBorn == null || nomineeBorn.isAfter(LocalDate.now())) {
            return "Invalid nominee date of birth.";
        } else if (find("masterRelationships", "RelationshipId", t(b, "NomineeRelationshipId")) == null) {
            return "Invalid nominee relationship.";
        } else if (isMinor(nomineeBorn)) {
            return t(b, "NomineeGuardianName").isEmpty() ? "Guardian name is required for a minor nominee." : null;
        }
        return pan.isEmpty() ? null : !pan.matches(PAN) ? "Invalid nominee PAN."
                : pan.equals(t(client, "pan")) ? "Nominee PAN can not be the client's PAN." : null;
    }

    static String bankProblem(JsonObject b) {
        if (!t(b, "AccountType").matches("SB|CB|CA") || !t(b, "AccountNo").matches("[0-9A-Za-z]+")) {
            return "Invalid account type or number.";
        } else if (!t(b, "IFSCCODE").matches(IFSC) || !t(b, "MICRCode").matches("(\\d{9})?")) {
            return "Invalid IFSC or MICR code.";
        } else if (t(b, "BankName").isEmpty() || t(b, "BankBranch").isEmpty() || t(b, "BankAddress").isEmpty()) {
            return "Bank name, branch and address are required.";
        } else if (!t(b, "TaxResident").matches("01|02") || !t(b, "PoliticallyExp").matches("[YN]")) {
            return "Invalid FATCA details.";
        }
        return find("masterIncomes", "IncomeCode", t(b, "GrossAnnualIncome")) == null ? "Invalid gross annual income." : null;
    }

    // ---------------------------------------------------------------- video KYC and zero-balance folio

    /** Address-proof types, address proofs, or the places of a PIN code, as Outputstring {"Table": [...]}. */
    static JsonElement kycMaster(HttpExchange ex) throws IOException {
        JsonObject b = jsonBody(ex);
        String flag = t(b, "AS_FLAG");
        JsonArray table = new JsonArray();
        if (flag.equals("GETVKYCAPPCOMMADDRTYPE") || flag.equals("GETVKYCAPPCOMMADDRPROOF")) {
            table = data.getAsJsonArray(flag.endsWith("TYPE") ? "kycAddressTypes" : "kycAddressProofs");
        } else if (flag.equals("GETVKYCCITYSTATE")) {
            for (JsonObject place : list("kycPincodes")) {
                if (t(place, "PINCODE").equals(t(b, "AS_ARGUMENT1"))) {
                    table.add(place);
                }
            }
        } else {
            return wrap(null, "Flag", "1", "Message", "Invalid AS_FLAG.");
        }
        JsonObject out = new JsonObject();
        out.add("Table", table);
        return wrap(obj("AS_FLAG", flag, "Outputstring", GSON.toJson(out)), "Flag", "0");
    }

    /** The KYC application of the PAN (a draft, created on the first document). */
    static JsonObject application(String pan) {
        JsonObject app = find("kycApplications", "PanNo", pan);
        if (app == null) {
            app = obj("PanNo", pan, "Status", "Draft");
            app.add("Documents", new JsonObject());
            data.getAsJsonArray("kycApplications").add(app);
        }
        return app;
    }

    /**
     * The text parts of a multipart/form-data request; a file part gives its file name ("" when empty),
     * and its bytes in Base64 under its name + " content".
     */
    static Map<String, String> form(HttpExchange ex) throws IOException {
        String type = header(ex, "Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        Map<String, String> out = new HashMap<>();
        for (String part : new String(buf.toByteArray(), StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                Matcher file = FILE_NAME.matcher(part.substring(0, split));
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                boolean isFile = file.find();
                out.put(name.group(1), isFile ? (value.isEmpty() ? "" : file.group(1))
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim());
                if (isFile) {
                    out.put(name.group(1) + " content", Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.ISO_8859_1)));
                }
            }
        }
        return out;
    }

    /** Keeps one document (AS_FLAG) of the PAN's application, its name and content, until the application is submitted. */
    static JsonElement kycDocument(HttpExchange ex) throws IOException {
        Map<String, String> f = form(ex);
        String pan = f.getOrDefault("PanNo", "");
        String flag = f.getOrDefault("AS_FLAG", "");
        String file = f.getOrDefault("file", "");
        JsonObject app = pan.matches(PAN) ? application(pan) : null;
        boolean ok = app != null && DOCUMENTS.contains(flag) && !file.isEmpty() && t(app, "Status").equals("Draft");
        if (ok) {
            app.getAsJsonObject("Documents").add(flag, obj("name", file, "content", f.get("file content")));
        }
        return wrap(obj("PanNo", pan, "AS_FLAG", flag, "AddressProofPath", ok ? "KYC/" + pan + "/" + file : "",
                "Outputstring", ok ? "SUCCESS" : "FAILED"), "Flag", ok ? "0" : "1");
    }

    /** Submits the PAN's KYC application: the applicant's details, both addresses and every document. */
    static JsonElement kycSubmit(HttpExchange ex) throws IOException {
        Map<String, String> f = form(ex);
        String pan = f.getOrDefault("PanNo", "");
        JsonObject app = pan.matches(PAN) ? application(pan) : null;
        boolean differentAddress = !f.getOrDefault("Per_AddressLine11", "").equals(f.get("Comm_AddressLine11"))
                || !f.getOrDefault("Per_PinCode", "").equals(f.get("Comm_PinCode"));
        String problem = app == null ? "Invalid PAN Number."
                : !t(app, "Status").equals("Draft") ? "A KYC application is already submitted for this PAN."
                : f.getOrDefault("App_F_Name", "").isEmpty() || date(f.getOrDefault("DOB", ""), false) == null
                || f.getOrDefault("Gender", "").isEmpty() ? "Name, date of birth and gender are required."
                : !f.getOrDefault("Mobile", "").matches("\\d{10}") || !f.getOrDefault("EmailId", "").matches(EMAIL)
                ? "Invalid mobile number or e-mail id."
                : f.getOrDefault("Comm_AddressLine11", "").isEmpty() || !f.getOrDefault("Comm_PinCode", "").matches("\\d{6}")
                || f.getOrDefault("Per_AddressLine11", "").isEmpty() || !f.getOrDefault("Per_PinCode", "").matches("\\d{6}")
                ? "Communication and permanent addresses are required." : null;
        for (String doc : DOCUMENTS) {
            if (problem == null && (differentAddress || !doc.equals("ADDRESS_PER")) && !app.getAsJsonObject("Documents").has(doc)) {
                problem = "Document " + doc + " is not uploaded.";
            }
        }
        if (problem != null) {
            return obj("Flag", "1", "Message", problem);
        }
        for (String key : new String[]{"App_F_Name", "App_M_Name", "App_L_Name", "DOB", "Gender", "Mobile", "EmailId",
                "Comm_AddressLine11", "Comm_City", "Comm_PinCode", "Per_AddressLine11", "Per_PinCode", "CityOB"}) {
            app.addProperty(key, f.getOrDefault(key, ""));
        }
        app.addProperty("Status", "Submitted");
        app.addProperty("ApplicationId", "VKYC" + (1000 + list("kycApplications").indexOf(app) + 1));
        JsonObject o = obj("Flag", "0", "Message", "KYC application submitted successfully.", "Outputstring_FinalSubmit", "SUCCESS");
        o.add("ArrayOfResponse", new JsonArray());
        return o;
    }

    /** The zero-balance folio of a submitted KYC application (the same folio when asked again). */
    static JsonElement zeroBalanceFolio(HttpExchange ex) throws IOException {
        JsonObject b = jsonBody(ex);
        String pan = t(b, "AS_USER_PAN");
        JsonObject app = find("kycApplications", "PanNo", pan);
        String problem = app == null || t(app, "Status").equals("Draft") ? "No KYC application is submitted for this PAN."
                : !pan.equals(t(b, "AS_TAX_NO")) || t(b, "AS_INVESTOR_FIRST_NAME").isEmpty() ? "Investor name and PAN are required."
                : !t(b, "AS_IFSC_CODE").matches(IFSC) || !t(b, "AS_AC_NO").matches("[0-9A-Za-z]+") ? "Invalid bank account or IFSC code."
                : null;
        if (problem != null) {
            return wrap(null, "Flag", "1", "Message", problem);
        }
        if (t(app, "FolioNo").isEmpty()) {
            int n = 0;
            for (JsonObject a : list("kycApplications")) {
                n += t(a, "FolioNo").isEmpty() ? 0 : 1;
            }
            app.addProperty("FolioNo", "ZB" + (7100001 + n));
            app.addProperty("AccountNo", t(b, "AS_AC_NO"));
            app.addProperty("IFSC", t(b, "AS_IFSC_CODE"));
            // The folio of the PAN's client ("" before sign-up); the request names no AMC.
            JsonObject client = find("clients", "pan", pan);
            data.getAsJsonArray("folios").add(obj("folio", t(app, "FolioNo"), "client", client == null ? "" : str(client, "clientbasicinfoid"),
                    "amc", "", "bank", t(b, "AS_BANK_NAME")));
        }
        return wrap(obj("AS_FOLIO_NO", t(app, "FolioNo"), "AS_APPLICATION_ID", t(app, "ApplicationId"), "AS_USER_PAN", pan,
                "Outputstring", "SUCCESS"), "Flag", "0", "Message", "Zero balance folio created successfully.");
    }
}

/*
 * Stands in for the hospital server's clinical endpoints (PatientApi, CaseHistoryApi, CheckApi, OrderApi,
 * TinyAppApi): patients and their records from the seed data, report PDFs made as real PDF files.
 */
package standin.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.hospital.HospitalServer.Fail;
import static standin.hospital.HospitalServer.route;
import static standin.hospital.Routes.list;
import static standin.hospital.Store.str;

final class Clinic {

    private Clinic() {
    }

    static boolean inHospital(JsonObject p) {
        String out = str(p, "out_time");
        return out == null || out.isEmpty();
    }

    /** A patient is the user's when the user is one of its doctors or its nurse (by employee id). */
    static boolean mine(JsonObject p, JsonObject user) {
        String code = str(user, "employee_id");
        for (String f : new String[]{"in_doctor_code", "charge_doctor_code", "attend_doctor_code", "pro_doctor_code", "nurse_code"}) {
            if (code != null && code.equals(str(p, f))) {
                return true;
            }
        }
        return false;
    }

    /** Records of one stay: the stay must exist (30012 otherwise). */
    static List<JsonObject> ofStay(Store s, String table, String sn) {
        s.get("patients", "in_hospital_sn", sn);
        return s.where(table, "in_hospital_sn", sn);
    }

    static JsonObject pdf(JsonObject row, String title) {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        JsonElement text = row.get("pdf_text");
        if (text != null && text.isJsonArray()) {
            text.getAsJsonArray().forEach(e -> lines.add(e.getAsString()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("pdf_base64", Docs.pdfBase64(lines.toArray(new String[0])));
        return o;
    }

    static void register(Store s) {
        // ---- patients
        route("GET", "patient/mine", true, r -> list(s.where("patients", p -> inHospital(p) && mine(p, r.user))));
        route("GET", "patient/out_hospital", true, r -> list(s.where("patients", p -> !inHospital(p) && mine(p, r.user))));
        // In-hospital patients whose inpatient number (in_hospital_sn) contains the digits searched for.
        route("GET", "patient/search/in_hospital_no/{in_hospital_no}", true, r -> {
            String no = r.need("in_hospital_no");
            return list(s.where("patients", p -> inHospital(p) && str(p, "in_hospital_sn") != null && str(p, "in_hospital_sn").contains(no)));
        });
        // Wards with their count of in-hospital patients.
        route("GET", "patient/depts", true, r -> {
            Map<String, JsonObject> depts = new LinkedHashMap<>();
            for (JsonObject p : s.where("patients", Clinic::inHospital)) {
                JsonObject d = depts.computeIfAbsent(str(p, "dept_code"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("dept_code", k);
                    o.addProperty("dept_name", str(p, "dept_name"));
                    o.addProperty("patient_size", 0);
                    return o;
                });
                d.addProperty("patient_size", d.get("patient_size").getAsInt() + 1);
            }
            return list(new ArrayList<>(depts.values()));
        });
        route("GET", "patient/dept/{dept_code}", true, r -> list(s.where("patients",
                p -> inHospital(p) && r.need("dept_code").equals(str(p, "dept_code")))));
        route("GET", "patient/in_hospital_sn/{in_hospital_sn}", true, r -> s.get("patients", "in_hospital_sn", r.need("in_hospital_sn")));

        // ---- case history
        route("GET", "progress", true, r -> {
            JsonArray out = new JsonArray();
            ofStay(s, "progress", r.need("in_hospital_sn")).forEach(p -> out.add(Store.without(p, "pdf_text")));
            return out;
        });
        route("GET", "progress/{progress_id}", true, r -> pdf(s.get("progress", "progress_id", r.need("progress_id")), "Progress note"));
        route("GET", "medical_record/home_page", true, r -> {
            String sn = r.need("in_hospital_sn");
            s.get("patients", "in_hospital_sn", sn);
            return s.get("medical_records", "in_hospital_sn", sn);
        });
        route("GET", "operation/record", true, r -> {
            JsonArray out = new JsonArray();
            ofStay(s, "operations", r.need("in_hospital_sn")).forEach(p -> out.add(Store.without(p, "pdf_text")));
            return out;
        });
        route("GET", "operation/record/{record_no}", true, r -> pdf(s.get("operations", "record_no", r.need("record_no")), "Operation record"));

        // ---- checks, lab results, pathology
        route("GET", "check", true, r -> list(ofStay(s, "checks", r.need("in_hospital_sn"))));
        // The image viewer page of a check.
        route("GET", "check/image", true, r -> {
            JsonObject c = s.get("checks", "check_sn", r.need("check_sn"));
            JsonObject o = new JsonObject();
            o.addProperty("url", HospitalServer.baseUrl() + "check/image/view/" + str(c, "check_sn"));
            return o;
        });
        route("GET", "check/image/view/{check_sn}", false, r -> {
            JsonObject c = s.get("checks", "check_sn", r.need("check_sn"));
            String html = "<html><head><meta charset=\"utf-8\"><title>" + str(c, "item_name") + "</title></head><body>"
                    + "<h3>" + str(c, "item_name") + "</h3><p>" + str(c, "check_point") + "</p><p>" + str(c, "desc")
                    + "</p><p>" + str(c, "diagnosis") + "</p></body></html>";
            return new HospitalServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        route("GET", "examine", true, r -> list(ofStay(s, "examines", r.need("in_hospital_sn"))));
        route("GET", "report/diagnosis", true, r -> {
            JsonArray out = new JsonArray();
            ofStay(s, "reports", r.need("in_hospital_sn")).forEach(p -> out.add(Store.without(p, "pdf_text")));
            return out;
        });
        route("GET", "report/diagnosis/detail", true, r -> Store.without(s.get("reports", "report_no", r.need("report_no")), "pdf_text"));
        route("GET", "report/diagnosis/pdf", true, r -> {
            JsonObject rep = s.get("reports", "report_no", r.need("report_no"));
            if (rep.has("has_pdf") && !rep.get("has_pdf").getAsBoolean()) {
                throw new Fail(30012, "该报告暂无PDF");
            }
            return pdf(rep, "Pathology report " + str(rep, "report_no"));
        });

        // ---- doctor's orders
        route("GET", "orders", true, r -> {
            String type = r.need("type");
            if (!type.equals("long") && !type.equals("temp")) {
                throw new Fail(30011, "医嘱类型不合法");
            }
            return list(s.where("orders", o -> type.equals(str(o, "type")) && r.need("in_hospital_sn").equals(str(o, "in_hospital_sn"))));
        });
        // The executions of one order group, by day.
        route("GET", "orders/{comb_no}", true, r -> list(s.where("order_executions", e -> r.need("comb_no").equals(str(e, "comb_no"))
                && r.need("in_hospital_sn").equals(str(e, "in_hospital_sn"))
                && (r.p("order_no") == null || r.p("order_no").isEmpty() || r.p("order_no").equals(str(e, "order_no"))))));

        // ---- mini programs; their .wgt packages are served under files/
        route("GET", "app/tinyapp/all", true, r -> list(s.rows("tinyapps")));
        route("GET", "app/tinyapp", true, r -> s.get("tinyapps", "app_id", r.need("app_id")));
        for (JsonObject app : s.rows("tinyapps")) {
            s.files.put(str(app, "app_id") + ".wgt", wgt(app));
        }
    }

    /** A uni-app package: a zip with its manifest.json and start page. */
    static byte[] wgt(JsonObject app) {
        JsonObject manifest = new JsonObject();
        manifest.addProperty("id", str(app, "app_id"));
        manifest.addProperty("name", str(app, "app_name"));
        JsonObject version = new JsonObject();
        version.addProperty("name", str(app, "version_name"));
        version.addProperty("code", str(app, "version_code"));
        manifest.add("version", version);
        manifest.addProperty("launch_path", "index.html");
        return zip("manifest.json", manifest.toString(), "index.html", "<html><body>" + str(app, "app_name") + "</body></html>");
    }

    /** A zip of these (name, text) entries. */
    static byte[] zip(String... entries) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(buf)) {
                for (int i = 0; i < entries.length; i += 2) {
                    zip.putNextEntry(new ZipEntry(entries[i]));
                    zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                }
            }
            return buf.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

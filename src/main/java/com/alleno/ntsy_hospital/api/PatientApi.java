/*
 * Looks up patients through the module's patient service, created once in the static initializer.
 * This class has the same simple name, so the service type is written fully qualified; each method
 * enqueues the call and returns it.
 */
package com.alleno.ntsy_hospital.api;

import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public class PatientApi {
    static com.alleno.ntsy_hospital.module.patient.api.PatientApi patientService;

    static {
        patientService = ServiceFactory.getService(com.alleno.ntsy_hospital.module.patient.api.PatientApi.class);
    }

    /**
     * Looks the patient up by in-hospital serial number.
     */
    public static ApiCall getPatient(String inpatinetId, final BaseNetworkCallback<HttpResultNew<Patient>> callback) {


        ApiCall<HttpResultNew<Patient>> empRecord = patientService.getPatientByInHospitalSn(inpatinetId);
        empRecord.enqueue(callback);
        return empRecord;
    }

    /**
     * Returns every patient of one department as a list.
     */
    public static ApiCall getPatientList(String deptId, final BaseNetworkCallback<HttpResultNew<List<Patient>>> callback) {

        ApiCall<HttpResultNew<List<Patient>>> empRecord = patientService.getPatientsByDept(deptId);
        empRecord.enqueue(callback);
        return empRecord;
    }
}

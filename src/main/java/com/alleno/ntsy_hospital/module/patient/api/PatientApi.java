/*
 * Declares the patient endpoints as a Retrofit interface. Each method returns an ApiCall wrapping
 * an HttpResultNew, and each {placeholder} in a path is filled from the String argument annotated
 * with the same @Path name. Most methods return a list of Patient, getDepts returns a list of
 * Dept, and one method returns a single Patient.
 */
package com.alleno.ntsy_hospital.module.patient.api;

import com.alleno.ntsy_hospital.module.patient.model.Dept;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PatientApi {

    @GET("patient/mine")
    ApiCall<HttpResultNew<List<Patient>>> getMyPatients();

    @GET("patient/search/in_hospital_no/{in_hospital_no}")
    ApiCall<HttpResultNew<List<Patient>>> searchPatientsByInHospitalNo(@Path("in_hospital_no") String inHospitalNo);

    @GET("patient/out_hospital")
    ApiCall<HttpResultNew<List<Patient>>> getOutHospitalPatients();

    @GET("patient/depts")
    ApiCall<HttpResultNew<List<Dept>>> getDepts();

    @GET("patient/dept/{dept_code}")
    ApiCall<HttpResultNew<List<Patient>>> getPatientsByDept(@Path("dept_code") String dept_code);

    /**
     * Returns one Patient rather than a list. The key is the same in-hospital serial that the
     * fragments pass to PatientDetailActivity.
     */
    @GET("patient/in_hospital_sn/{in_hospital_sn}")
    ApiCall<HttpResultNew<Patient>> getPatientByInHospitalSn(@Path("in_hospital_sn") String in_hospital_sn);
}

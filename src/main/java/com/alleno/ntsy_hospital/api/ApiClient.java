package com.alleno.ntsy_hospital.api;

/**
 * 接口入口：患者列表等见 PatientApi
 */
public class ApiClient extends PatientApi {
}

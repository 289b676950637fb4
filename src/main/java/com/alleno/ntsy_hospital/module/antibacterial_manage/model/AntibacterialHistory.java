package com.alleno.ntsy_hospital.module.antibacterial_manage.model;

/**
 * 描述：抗生素授权历史 <br/>
 */

public class AntibacterialHistory {
}

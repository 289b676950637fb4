/*
 * Identity document type codes; FindBackUserCallBack sends the selected constant's name through
 * toString.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * 证件类型, 取值见 CoreConstsInterface.IdTypeConst
 */
public enum IdCardType {
    SF, HK, HZ, JG, JI, XJ, SB, GA, SG, JL, WZ
}

package com.brirador.wygljava.house.type;

/**
 * The stage of a house check that the check-house screens show: detailed check, check before
 * delivery, check at the focused delivery.
 */
public enum CheckStage {
    CheckTheDetails, CheckAdvanceDelivery, CheckFocusOnDelivering
}

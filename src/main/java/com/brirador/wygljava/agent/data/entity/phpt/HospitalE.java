package com.brirador.wygljava.agent.data.entity.phpt;

import java.io.Serializable;

/**
 * The hospital of the PH flavor's log-in, kept as JSON in the local store; no screen here reads
 * its fields.
 */
public class HospitalE implements Serializable {
}

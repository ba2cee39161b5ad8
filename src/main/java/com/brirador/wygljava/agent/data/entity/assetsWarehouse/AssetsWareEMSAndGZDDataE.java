package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.io.Serializable;

/**
 * One EMS/GZD entry of the assets warehouse, kept as a JSON list in the local store; no screen
 * here reads its fields.
 */
public class AssetsWareEMSAndGZDDataE implements Serializable {
}

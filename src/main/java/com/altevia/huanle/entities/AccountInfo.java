package com.altevia.huanle.entities;

import java.io.Serializable;

/**
 * Element type named by ProvidentFundDetail. No code reads its fields, so it declares none.
 */
public class AccountInfo implements Serializable {
}

package com.altevia.huanle.entities;

import java.io.Serializable;

/**
 * Element type named by LoanInfo. No code reads its fields, so it declares none.
 */
public class LoanDetailInfo implements Serializable {
}

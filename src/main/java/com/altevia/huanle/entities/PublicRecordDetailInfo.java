package com.altevia.huanle.entities;

import java.io.Serializable;

/**
 * Element type named by PublicRecordInfo. No code reads its fields, so it declares none.
 */
public class PublicRecordDetailInfo implements Serializable {
}

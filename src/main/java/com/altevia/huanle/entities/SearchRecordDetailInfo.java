package com.altevia.huanle.entities;

import java.io.Serializable;

/**
 * Element type named by SearchRecordInfo. No code reads its fields, so it declares none.
 */
public class SearchRecordDetailInfo implements Serializable {
}

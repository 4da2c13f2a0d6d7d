/*
 * An activity that declares no members and inherits all of its behaviour from BaseActicity.
 */
package com.altevia.huanle.business;

import com.altevia.huanle.base.BaseActicity;

public class AddOrderActivity extends BaseActicity {

}

/*
 * Opens RepeatCustomerMainActivity with jzkl mode always on, because setIsJzkl ignores its
 * argument and passes true to the parent.
 */
package com.dramerio.model.membermanage.activity;

public class JzklMainActivity extends RepeatCustomerMainActivity {

    @Override
    public void setIsJzkl(boolean jzkl) {
        super.setIsJzkl(true);
    }
}

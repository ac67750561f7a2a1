/*
 * Empty view contract that AgreementActivity implements for its presenter.
 */
package com.calvatro.cyvinor.app.Login.Register.Agreement;

public interface AgreementView {

}

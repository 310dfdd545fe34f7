/*
 * Tests of the member-service screens extend this base, which changes only one setting:
 * afterRowTap returns 800.
 */
package com.dalravan.tt.members;

import com.dalravan.tt.AppTestBase;

/** What the member-service tests share: waiting for a text, a row's views, the date wheels. */
abstract class MembersTestBase extends AppTestBase {

    @Override
    protected long afterRowTap() {
        return 800;
    }
}

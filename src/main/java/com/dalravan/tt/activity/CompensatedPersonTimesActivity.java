/*
 * Reuses its parent's screen and parameters and only changes the details path it requests, so that
 * the already-supplemented records are fetched.
 */
package com.dalravan.tt.activity;

/**
 * 已补人次：与需补人次（PersonTimesToBeSupplementedActivity）同一张每位学员的补课明细表，
 * 入参也相同（schoolId、classId、startTime、endTime），只是取已补课的明细。
 */
public class CompensatedPersonTimesActivity extends PersonTimesToBeSupplementedActivity {

    @Override
    protected String getDetailsPath() {
        return "getClassAbsentDetailAlreadyCount";
    }
}

package com.dalravan.tt.javabean;

/**
 * 分配学员时可选的员工，由 Gson 按同名字段从接口数据填充
 */
public class AssignStudentsBean {
    private String employeeId;        // 员工id，勾选状态按它区分
    private String checkedEmployeeId; // 勾选后提交的接收员工id
    private String employeeName;      // 员工姓名
    private String phone;             // 联系电话
    private String schoolName;        // 所属校区

    public String getEmployeeId() {
        return employeeId;
    }

    public String getCheckedEmployeeId() {
        return checkedEmployeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchoolName() {
        return schoolName;
    }
}

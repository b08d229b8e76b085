/*
 * Inherits every field and accessor of LoginEntity_Response and adds nothing.
 */
package com.norsario.dtgramin.entity;

public class MemberDetail_Response extends LoginEntity_Response {
}

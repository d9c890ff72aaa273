package com.example.guide.model.entity;

//用于请求补充资料时的数据参数
class ChangeAgencyIncompleteBean {
}

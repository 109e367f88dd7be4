/*
 * Holds app configuration as plain public fields with no logic of its own: ordered picker lists
 * for people, places, edit types and scan types, sub-category lists for two sides, relationships,
 * rate data, and two state-hash trees kept as raw Gson JsonObject values. The EditNameModel,
 * SubCategoryModel and ScanTypeModel list elements are the types read by this package's adapters,
 * which turn names into resource ids.
 */
package com.zenmebex.swiftfinder.component.partner.model;

import com.google.gson.JsonObject;
import com.zenmebex.swiftfinder.component.family.model.DefaultPeopleModel;
import com.zenmebex.swiftfinder.component.family.model.DefaultPlacesModel;
import com.zenmebex.swiftfinder.component.family.model.RelationshipModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ConfigurationModel implements Serializable {

    /**
     * 查找关系人滚轮显示顺序及文字
     */
    public List<DefaultPeopleModel> default_people_type;
    /**
     * 谁关心我
     */
    public List<DefaultPeopleModel> default_people_cares_for_me;
    /**
     * 查找位置滚轮显示顺序及文字
     */
    public List<DefaultPlacesModel> default_places_type;

    /**
     * 编辑寻物类型滚轮显示顺序
     */
    public List<EditNameModel> edit_type_list;

    /**
     * 三级分类 b端
     */
    public List<SubCategoryModel> b_sub_category_list;

    /**
     * 三级分类 p端
     */
    public List<SubCategoryModel> p_sub_category_list;

    public List<RelationshipModel> relationship;

    public String sub_category_rate_string;
    public Map<String, Double> sub_category_rate;//分类比例
    public JsonObject states_hash_default;//默认状态哈希列表
    public JsonObject states_hash_cn;//cn状态哈希列表
    public List<ScanTypeModel> scan_type;//本地扫描页面型号类型
    public List<ScanTypeModel> scan_else_type;//其它
}

package br.com.allavio.api.jeeprototype.criteria;

import br.com.allavio.api.jeeprototype.annotation.CriteriaColumn;
import br.com.allavio.api.jeeprototype.dao.EntityModel;
import br.com.allavio.api.utils.ClassUtil;
import br.com.allavio.api.utils.AllaVioUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Classe abstratrada usada como base herança para as classes que pretendem
 * implementar uma classe genérica de critério para pesquisa.
 */
public abstract class CriteriaEntityImpl<E extends EntityModel> implements CriteriaEntity<E> {

    /**
     * Criteria classes already validated, shared by all instances and threads. A class is added
     * before validateMe runs, so a class whose validation failed is not validated again on later
     * constructions.
     */
    private final static Set<Class> CHECKED = Collections.newSetFromMap(new ConcurrentHashMap<Class, Boolean>());

    private final Class<E> clazz;

    /**
     * Fields of the entity class. A criteria field must match one of these by name and exact type.
     */
    public final List<Field> CRITERIA_FIELDS;

    /**
     * BETWEEN columns collected during validation. In the end every column name must be there
     * twice, once for each bound.
     */
    private final List<CriteriaColumn> between = new LinkedList<>();

    public CriteriaEntityImpl(Class<E> clazz) {
       this. clazz = clazz;
       this. CRITERIA_FIELDS = ClassUtil.getAllFields(this.clazz);
        // The field initializers, including between, have already run at this point, so validateMe
        // can use them from the constructor.
        if (!CHECKED.contains(getClass())) {
            CHECKED.add(getClass());
            validateMe();
        }
   }

    /**
     * Verifica se os filtros atende as regras de um Criteria.
     *
     * @throws CriteriaEntityMismatchException indicando a menssagem de exceção
     * cabida
     */
    @Override
    public final void validateMe(){
        // Fields of the concrete criteria subclass. Those whose names match this base class's own
        // fields (CHECKED, clazz, CRITERIA_FIELDS, between) are dropped so that only filter fields
        // are checked.
        List<Field> inheritsField = ClassUtil.getAllFields(this.getClass());
        List<Field> thisFields = ClassUtil.getAllFields(CriteriaEntityImpl.class);
        List<Field> remove = new ArrayList<>();
        for(Field in: inheritsField) {
            for(Field th: thisFields) {
                if(in.getName().equals(th.getName())) remove.add(in);
            }
        }
        inheritsField.removeAll(remove);
        CriteriaColumn column = null;
        String fieldRefName = null;

        // Ignored and static fields are skipped. Join fields are checked by joinValid. Every other
        // field must exist on the entity under its columnName, or else its own name.
        for (Field field : inheritsField){
            column = field.getAnnotation(CriteriaColumn.class);
            if(column != null && column.ignore() || Modifier.isStatic(field.getModifiers())){
                continue;
            }else if(column != null
                    && column.joinColumnNames().length > 0){
                joinValid(field, column);
                continue;
            } else if(column != null && !"".equals(column.columnName())){
                fieldRefName = column.columnName();
                validColumn(field, column);
            }else{
                fieldRefName = field.getName();
                if(column != null) validColumn(field, column);
            }
            // Types must be identical Class objects, so an Integer criteria field against an int
            // entity field fails.
            if(!isValidField(fieldRefName, field.getType())){
                throw new CriteriaEntityMismatchException(clazz.getName()+": entity does not contain field " + field.getName() + " of type " + field.getType().getName());
            }
        }
        // Every BETWEEN column name must have both bounds. A third bound is already rejected in
        // validColumn.
        for(CriteriaColumn it: between){
            int found = 0;
            for(CriteriaColumn other: between){
                if(other.columnName().equals(it.columnName())) found++;
            }
            if(found == 1){
                throw new CriteriaEntityMismatchException(clazz.getName()+": pairs of betweens do not match");
            }
        }
    }

    /**
     * The first field with the name decides the result. A name match with a different type returns
     * false at once.
     */
    private boolean isValidField(String fieldName, Class fieldType){
        for (Field field : CRITERIA_FIELDS){
            if(field.getName().equals(fieldName)){
                if(field.getType().equals(fieldType)){
                    return true;
                }else{
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Verifica se tipo de dados é valido para as anotações de critéria column
     * @param field
     * @param column
     */
    private void validColumn(Field field, CriteriaColumn column){
        final CriteriaType type = column.criteriaType();
        if(CriteriaType.LIKE_EXACT.equals(type)
                || CriteriaType.LIKE_START.equals(type)) {
            if (!ClassUtil.isString(field.getType())) {
                throw new CriteriaEntityMismatchException(clazz.getName()+": field for like should be instance of java.lang.String but is " + field.getType().getName());
            }
        }else if(CriteriaType.BETWEEN.equals(type)){
            int found = 0;
            final Class fieldType = field.getType();
            if(!fieldType.isEnum() &&
                    !ClassUtil.isDate(fieldType) &&
                    !ClassUtil.isDouble(fieldType) &&
                    !ClassUtil.isInteger(fieldType) &&
                    !ClassUtil.isLong(fieldType)){
                throw new CriteriaEntityMismatchException(clazz.getName()+": type " + fieldType.getName()+ " can't be used in between");
            }
            // Counts earlier BETWEEN fields with the same columnName. Two are allowed (lower and
            // upper bound), and a third is rejected.
            for(CriteriaColumn it: between){
                if(it.columnName().equals(column.columnName())){
                    found++;
                }
            }
            if(found >= 2){
                throw new CriteriaEntityMismatchException(clazz.getName()+": between can not contain more than two fields. Field name is "+column.columnName());
            }
            between.add(column);
        }
    }

    /**
     * Verifica se tipo de dados é valido para as anotações de critéria column
     * e caso a anotação joinColumnNames estejá preenchida percorre o modelo
     * através dos campos joinColumnNames intercalando-os até que seja encontrado
     * o campo descrito na anotação ou um campo correspondente através do método
     * fieldName/getName()
     * @param field
     * @param column
     */
    private void joinValid(Field field, CriteriaColumn column){
        // Walks from the entity class through each join name in order. Example: joinColumnNames
        // {"phone"} with columnName "number" requires User.phone to be an EntityModel whose class
        // has a field number of the criteria field's type.
        Class cls = clazz;
        Field found = null;
        for(String joinColumnName: column.joinColumnNames()){
            if(AllaVioUtil.isNullOrEmpty(joinColumnName)){
                throw new CriteriaEntityMismatchException(clazz.getName()+": joinColumnName can't be empty");
            }
            found = getCriteriaField(joinColumnName, cls);
            if(found == null){
                 throw new CriteriaEntityMismatchException(clazz.getName()+
                         ": entity does not contain field " + joinColumnName + " of type "
                         + field.getType().getName() + " for join operation");
            }
            // Each step must be an EntityModel type, because the next name is looked up in that
            // type's class.
            if(!ClassUtil.isAssignableFrom(found.getType(), EntityModel.class)){
                throw new CriteriaEntityMismatchException(clazz.getName()+": type "
                        +found.getType().getName()+"is not signed for "
                        +EntityModel.class.getName());
            }
            cls = found.getType();
        }
        final String fieldName= AllaVioUtil.isNullOrEmpty(column.columnName())
                ?field.getName():column.columnName();
        found = getCriteriaField(fieldName, cls);
        if(found == null){
            throw new CriteriaEntityMismatchException(clazz.getName()+": entity "+
                    cls.getName()+" does not contain field " + fieldName + " of type "
                    + field.getType().getName());
        }
        if(!found.getType().equals(field.getType())){
            throw new CriteriaEntityMismatchException(clazz.getName()+": fields CriteriaEntity and "+found.getType().getName()
                        + " do not have the same type. Field: "+ fieldName
                        +" expected type is " + field.getType().getName()
                        + " but found " + found.getType().getName());
        }
        // The found field's type equals the criteria field's type, so the LIKE and BETWEEN type
        // rules apply exactly as they do without a join.
        validColumn(found, column);
    }

    /**
     * Returns the first field with that name in cls, or null when there is none.
     */
    private Field getCriteriaField(String fieldName, Class cls){
        for(Field field: ClassUtil.getAllFields(cls)){
            if(field.getName().equals(fieldName)){
                return field;
            }
        }
        return null;
    }

}

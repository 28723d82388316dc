/*
 * Provides a reusable JUnit save-and-update test pair for a business object found through a
 * ServiceLocator. A subclass supplies the business class, and the constructor builds a Mock for
 * that same class. Each test asks the Mock to create and populate the entity under test, saves it
 * directly through the business object, and deletes it itself. The update test writes new values
 * into the entity's fields by reflection and records them as Property entries; after update and
 * reload, it compares each field with its recorded value. After each test, tearDown removes the
 * dependency entities that the Mock saved while populating.
 */
package br.com.allavio.api.test;

import br.com.allavio.api.jeeprototype.business.GenericBusiness;
import br.com.allavio.api.jeeprototype.dao.EntityModel;
import br.com.allavio.api.jeeprototype.dao.GenericDAO;
import br.com.allavio.api.jeeprototype.exception.DAOException;
import br.com.allavio.api.utils.ClassUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.validation.constraints.Size;

import junit.framework.Assert;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public abstract class BaseTestCase<T extends EntityModel, DAO extends GenericDAO<T>, BO extends GenericBusiness<T, DAO>> {

    /**
     * Business object under test, obtained from the locator in init and used by both tests.
     */
    private BO bussiness;
    /**
     * Entity currently under test: alterEntity writes into it and checkAlterEntity reads from it,
     * so it must point at the intended instance when each of them runs.
     */
    private T entity;
    private final Class<BO> bussinessClass;
    private Mock<T, DAO, BO> mock;
    /**
     * Writes recorded by alterEntity and consumed, then cleared, by checkAlterEntity.
     */
    private List<Property> properties = new LinkedList<Property>();
    private final ServiceLocator locator;

    public BaseTestCase(Class<BO> bussinessClass, ServiceLocator locator) {
        this.bussinessClass = bussinessClass;
        this.mock = new Mock(this.bussinessClass, locator);
        this.locator = locator;

        // init reads the locator field, so it must run after that field is assigned.
        init();
    }

    private void init() {
        bussiness = locator.locate(bussinessClass);
    }

    @BeforeClass
    public static void setUpClass() throws Exception {
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
    }

    @Before
    public void setUp() {
        say("tests initialized...");
        say("...");
    }

    @After
    public void tearDown() throws DAOException {
        say("deleting resources...");
        // Deletes the dependencies that the Mock saved while populating. In a test that reaches
        // its own delete, this runs after the tested entity is already gone, so nothing still
        // references them.
        Mock.deleteAll();
        say("resources deleteds...");
        say("...");
        say("tests finalized...");
        say("...");
    }

    /**
     * Writes a new value into each non-id instance field of the current entity that
     * ClassUtil.isPrimitive accepts and updateField allows, recording each write as a Property for
     * checkAlterEntity.
     */
    protected void alterEntity(Class cls) throws IllegalArgumentException, IllegalAccessException {
        say("executing alterEntity...");
        Property property = null;
        // Seeded with the current time; the recursive call for a superclass makes its own Random.
        Random random = new Random(System.currentTimeMillis());
        // The list is cleared on every call, including the recursive call for the superclass; the
        // copy taken before that call keeps this class's entries.
        properties.clear();
        for (Field f : cls.getDeclaredFields()) {
            if (!"id".equals(f.getName()) && !Modifier.isStatic(f.getModifiers())) {
                // A subclass can veto a field through updateField; a skipped field is neither
                // written nor checked.
                if (updateField(f, entity)) {
                    if (ClassUtil.isPrimitive(f.getType())) {
                        f.setAccessible(true);
                        if (ClassUtil.isDouble(f.getType())) {
                            property = new Property(f, Double.valueOf(random.nextDouble()));
                            f.set(entity, property.value);
                        } else if (ClassUtil.isInteger(f.getType())) {
                            property = new Property(f, Integer.valueOf(random.nextInt()));
                            f.set(entity, property.value);
                        } else if (ClassUtil.isLong(f.getType())) {
                            property = new Property(f, Long.valueOf(random.nextLong()));
                            f.set(entity, property.value);
                        } else if (ClassUtil.isString(f.getType())) {
                            // Random's toString is Object's default form, so every String field
                            // within one class pass gets the same text.
                            String word = "word " + random.toString();

                            Size size = f.getAnnotation(Size.class);

                            // Only the maximum is applied: with @Size(max = 4), the text is cut to
                            // "word".
                            if (size != null && word.length() > size.max()) {
                                word = word.substring(0, size.max());
                            }

                            property = new Property(f, word);
                            f.set(entity, property.value);
                        } else if (f.getType().isEnum()) {
                            Field[] ens = f.getType().getDeclaredFields();

                            for (Field e : ens) {
                                Object def = f.get(entity);

                                // Picks the first enum constant that differs from the current
                                // value, and a null current value takes the first constant. An
                                // enum whose only constant is the current value leaves the field
                                // unchanged and unrecorded.
                                if (e.isEnumConstant() && !e.get(null).equals(def)) {
                                    property = new Property(f, e.get(null));
                                    f.set(entity, property.value);
                                    break;
                                }
                            }
                        } else if (ClassUtil.isBoolean(f.getType())) {
                            Boolean b = (Boolean) f.get(entity);
                            // Flips the stored value, so the current Boolean must be non-null
                            // here.
                            property = new Property(f, !b.booleanValue());
                            f.set(entity, property.value);
                        }

                        // Only branches that produced a value are recorded; property is reset so
                        // the next field starts empty.
                        if (property != null) {
                            properties.add(property);
                            property = null;
                        }
                    }
                }
            }
        }

        Class superClazz = cls.getSuperclass();

        // Stops before EntityModel, so its fields are never altered, unlike Mock's population,
        // which does fill them.
        if (superClazz != null && superClazz != EntityModel.class && superClazz != Object.class) {
            //the recursive call clears the list, so keep what this class collected
            List<Property> collected = new LinkedList<Property>(properties);
            alterEntity(superClazz);
            // Putting this class's entries first orders the list from subclass to superclass.
            properties.addAll(0, collected);
        }

        say("executed alterEntity...");
    }

    protected void checkAlterEntity() throws IllegalArgumentException, IllegalAccessException {
        say("executing checkAlterEntity...");
        // An empty list means alterEntity changed nothing or did not run, which would leave the
        // loop below with nothing to assert.
        if (properties.isEmpty()) {
            Assert.fail("properties can't be empty");
        }

        Object value = null;

        for(Property p : properties) {
            value = p.field.get(entity);
            
            // Gives a message naming the field for a missing value; without it, assertEquals would
            // fail with a less specific message.
            if(value == null && p.value != null) {
                Assert.fail("value for property " + p.field.getName() + " can't be null. expected " + p.value);
            }
            
            Assert.assertEquals(p.value, value);
        }

        // Cleared so that a later check needs a fresh alterEntity.
        properties.clear();
        say("executed checkAlterEntity...");
    }

    /**
     * Receives the same list that checkAlterEntity later verifies, so entries changed or removed
     * here change what is asserted. A changed value must also be set on the entity for the check
     * to pass.
     */
    protected void beforeUpdate(List<Property> properties) {
        //permite ajustar as propriedades alteradas antes do update.
        //por padrão não implementa
    }

    /**
     * Returning false keeps the field out of both alterEntity and checkAlterEntity.
     */
    protected boolean updateField(Field f, T entity) {
        //define se deverá atualizar o campo passado para alterar
        //o campo.
        //por padrão sim
        return true;
    }

    protected BO getBussiness() {
        return bussiness;
    }

    @Test
    public void testSaveEntity() throws DAOException {
        say("executing testSaveEntity...");
        List<T> list = null;
        int itemsSize = 0;

        createEntity();
        populate();

        // Baseline row count: for example, 3 before means 4 is expected after the save and 3 again
        // after the delete. Any insert or delete made elsewhere meanwhile breaks these equalities.
        itemsSize = bussiness.list().size();

        // The instance returned by save replaces entity, so its id is what the later load uses.
        entity = bussiness.save(getEntity());

        //testa se a entidade foi salva com sucesso
        Assert.assertTrue("expected entity id gt 0", getEntity().getId() > 0);


        T p = bussiness.load(getEntity().getId());

        Assert.assertNotNull("expected not null entity", p);
        Assert.assertTrue("expected id gt 0", p.getId() > 0);

        list = bussiness.list();

        Assert.assertNotNull("expected not null list", list);
        Assert.assertTrue("expected size list " + (itemsSize + 1)
                + " but is " + list.size(), list.size() == itemsSize + 1);

        //excluir o item criado para reposicao do banco de dados
        //na condicao ANTES de o teste ser executado
        bussiness.delete(p);

        list = bussiness.list();

        Assert.assertNotNull(list);
        Assert.assertTrue("expected size list " + (itemsSize) + " but is "
                + list.size(), list.size() == itemsSize);

        say("executed testSaveEntity...");
    }

    @Test
    public void testUpdateEntity() throws IllegalArgumentException, IllegalAccessException, DAOException {
        say("executing testUpdateEntity...");
        int itemsSize = 0;
        List<T> list = null;

        createEntity();
        populate();

        itemsSize = bussiness.list().size();

        entity = bussiness.save(getEntity());

        //testa se a entidade foi salva com sucesso
        Assert.assertNotNull("expected entity id not null", getEntity().getId());
        Assert.assertTrue("expected entity id gt 0", getEntity().getId() > 0);

        list = bussiness.list();

        Assert.assertNotNull("expected not null list", list);
        Assert.assertTrue("expected size list " + (itemsSize + 1)
                + " but is " + list.size(), list.size() == itemsSize + 1);

        T p = bussiness.load(getEntity().getId());

        Assert.assertNotNull("expected entity id not null", p.getId());
        Assert.assertTrue("expected entity id gt 0", p.getId() > 0);

        // alterEntity works on the loaded instance p, which is then the one passed to update.
        setEntity(p);

        //altera campos da entidade usando reflection
        alterEntity(bussiness.getEntityClass());

        //aplica alterações das propriedades no metodo beforeUpdate
        beforeUpdate(properties);
        //atualiza as propriedades
        bussiness.update(p);

        list = bussiness.list();

        Assert.assertNotNull("expected not null list", list);
        Assert.assertTrue("expected size list " + (itemsSize + 1)
                + " but is " + list.size(), list.size() == itemsSize + 1);

        // Reloads so the check reads what load returns after the update, rather than the instance
        // just edited.
        p = bussiness.load(p);

        Assert.assertNotNull("expected entity id not null", p.getId());
        Assert.assertTrue("expected entity id gt 0", p.getId() > 0);

        // checkAlterEntity reads the entity field, so it must see the reloaded instance.
        setEntity(p);
        checkAlterEntity();
        
        //excluir o item criado para reposicao do banco de dados
        //na condicao ANTES de o teste ser executado
        bussiness.delete(p);

        list = bussiness.list();

        Assert.assertNotNull("expected not null list", list);
        Assert.assertTrue("expected size list " + (itemsSize) + " but is "
                + list.size(), list.size() == itemsSize);

        say("executed testSaveEntity...");

    }
    
    /**
     * Must precede populate: the Mock fills its own current instance, and this method assigns that
     * same instance to entity.
     */
    protected void createEntity() {
        entity = getMock().create();
    }

    protected void populate() {
        getMock().populate();
    }

    public Mock<T, DAO, BO> getMock() {
        return mock;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }

    protected void say(Object s) {
        System.out.println(s);
    }

}

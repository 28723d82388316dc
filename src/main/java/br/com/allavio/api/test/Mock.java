/*
 * Builds entities for tests by reflection. create instantiates the entity class the business
 * object reports, populate fills its fields with generated values, and save stores it through the
 * business object. A field whose type is an EntityModel gets a nested Mock that creates, populates
 * and saves that dependency first, so a chain of references is saved deepest first. Each
 * successful save is appended, together with its business object, to a static cache shared by all
 * Mock instances, which deleteAll empties in reverse. create must run before populate or save,
 * since both act on the current entityModel.
 */
package br.com.allavio.api.test;

import br.com.allavio.api.jeeprototype.business.GenericBusiness;
import br.com.allavio.api.jeeprototype.dao.EntityModel;
import br.com.allavio.api.jeeprototype.dao.GenericDAO;
import br.com.allavio.api.jeeprototype.exception.DAOException;
import br.com.allavio.api.utils.ClassUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.validation.constraints.Size;

public class Mock<T extends EntityModel, DAO extends GenericDAO<T>, BO extends GenericBusiness<T, DAO>> {

    private Class<T> clazz;
    private GenericBusiness bussiness;
    private T entityModel;
    /**
     * Static, so entries from every Mock accumulate until deleteAll runs; each entry holds the
     * entity and the business object that saved it.
     */
    private static List<Object[]> cache = new LinkedList<Object[]>();
    private List<BeforeSaveDependencyListener> beforeSaveDependencyListeners = new LinkedList<BeforeSaveDependencyListener>();
    /**
     * Classes whose instances save skips; matched by exact class.
     */
    private Set<Class> ignoreSave = new HashSet<Class>();
    /**
     * Per field type, a listener that supplies the value instead of generating one; matched by
     * exact type.
     */
    private Map<Class, ManuallyPupulateListener> manuallyPupulate = new HashMap<Class, ManuallyPupulateListener>();
    private final ServiceLocator locator;

    public Mock(Class<BO> clazzBO, ServiceLocator locator) {
        // Locates the business object, whose entity class then fixes what create instantiates.
        this(locator.locate(clazzBO), locator);
    }

    public Mock(GenericBusiness bussiness, ServiceLocator locator) {
        this.bussiness = bussiness;
        clazz = this.bussiness.getEntityClass();
        this.locator = locator;
    }

    public void addIgnoreSave(Class clazz) {
        if (!ignoreSave.contains(clazz)) {
            ignoreSave.add(clazz);
        }
    }

    public void addManuallyPopulate(Class clazz, ManuallyPupulateListener e) {
        // The first listener registered for a class is kept; later ones are ignored.
        if (!manuallyPupulate.containsKey(clazz)) {
            manuallyPupulate.put(clazz, e);
        }
    }

    public void addBeforeSaveDependencyListener(BeforeSaveDependencyListener listener) {
        // Duplicates are allowed, so a listener added twice runs twice per save.
        beforeSaveDependencyListeners.add(listener);
    }

    public void removeBeforeSaveDependencyListener(BeforeSaveDependencyListener listener) {
        beforeSaveDependencyListeners.remove(listener);
    }

    /**
     * Deletes in reverse save order, so an entity is deleted before the dependencies saved ahead
     * of it. Each entry leaves the cache before its delete, so one that throws is not tried again,
     * and the entries saved ahead of it are left for the next call.
     */
    public static void deleteAll() throws DAOException {
        for (int i = cache.size() - 1; i >= 0; i--) {
            Object[] array = cache.remove(i);
            EntityModel e = (EntityModel) array[0];

            if (e.getId() == null || e.getId() <= 0) {
                throw new RuntimeException("entity not is a persistent object");
            }

            say("deleting EntityModel " + e);

            ((GenericBusiness) array[1]).delete(e);
        }

        cache.clear();
    }

    private static void say(Object s) {
        System.out.println(s);
    }

    /**
     * Runs the three steps in their required order and returns the entity even if save failed,
     * since save only prints exceptions.
     */
    public T complete(boolean saveOnDelete) {
        create();
        populate();
        save();

        return entityModel;
    }

    public T create() {
        try {
            // On failure, the exception is printed and entityModel keeps its previous value, which
            // is null on a fresh Mock.
            entityModel = clazz.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return entityModel;
    }

    public void populate() {
        try {
            // A failure stops filling at that field; values set before it remain.
            createValues(clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void save() {
        // Listeners run before the ignore check, so they fire even for classes that are then not
        // saved.
        for (BeforeSaveDependencyListener event : beforeSaveDependencyListeners) {
            event.beforeSave(entityModel);
        }

        for (Class cls : ignoreSave) {
            // Exact class comparison: a subclass of an ignored class is still saved.
            if (cls == entityModel.getClass()) {
                return;
            }
        }

        try {
            bussiness.save(entityModel);

            // The cached object is the instance passed to save, not save's return value, so
            // deleteAll sees an id only if save sets it on that instance. A failed save is not
            // cached.
            cache.add(new Object[]{entityModel, bussiness});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills every non-id instance field, walking up the hierarchy to but not including Object, so
     * EntityModel's fields are also filled.
     */
    private void createValues(Class cls) throws Exception {
        Field[] fs = cls.getDeclaredFields();
        // Seeded with the current time, so nested Mocks filled within the same millisecond produce
        // the same sequence.
        Random rand = new Random(System.currentTimeMillis());
        boolean ignore = false;

        for (Field f : fs) {
            if (!f.getName().equals("id") && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);

                ignore = false;

                for (Class c : manuallyPupulate.keySet()) {
                    // The listener receives the entity being filled, which may still be only
                    // partly populated.
                    if (c == f.getType()) {
                        Object value = manuallyPupulate.get(c).createReference(entityModel);

                        f.set(entityModel, value);

                        ignore = true;
                        break;
                    }
                }

                if (!ignore) {
                    if (ClassUtil.isBoolean(f.getType())) {
                        // Booleans are always set to true, so BaseTestCase's alterEntity flips
                        // them to false.
                        f.set(entityModel, true);
                    } else if (ClassUtil.isDate(f.getType())) {
                        f.set(entityModel, new Date());
                    } else if (ClassUtil.isDouble(f.getType())) {
                        f.set(entityModel, rand.nextDouble());
                    } else if (ClassUtil.isInteger(f.getType())) {
                        f.set(entityModel, rand.nextInt());
                    } else if (ClassUtil.isLong(f.getType())) {
                        f.set(entityModel, rand.nextLong());
                    } else if (ClassUtil.isString(f.getType())) {
                        // For example, "word 0.5312..." with @Size(max = 7) becomes "word 0.";
                        // only the maximum is applied.
                        String word = "word " + rand.nextGaussian();

                        Size size = f.getAnnotation(Size.class);

                        if (size != null && word.length() > size.max()) {
                            word = word.substring(0, size.max());
                        }

                        f.set(entityModel, word);
                    } else if (f.getType().isEnum()) {
                        Field[] ens = f.getType().getDeclaredFields();

                        // Every constant is assigned in turn, so the field ends up holding the
                        // last constant that getDeclaredFields returns.
                        for (Field e : ens) {
                            if (e.isEnumConstant()) {
                                f.set(entityModel, e.get(null));
                            }
                        }
                    } else if (ClassUtil.isAssignableFrom(f.getType(), EntityModel.class)) {
                        say("creating EntityModel for type " + f.getType().getSimpleName());

                        Class<? extends EntityModel> c = (Class<? extends EntityModel>) f.getType();
                        Class boClass = locator.locateBOClassTo(c);
                        // The nested Mock inherits the listeners and the ignore set but not the
                        // manual populators. Its complete saves the dependency, adding it to the
                        // cache before any save of this entity.
                        Mock mock = build(boClass, beforeSaveDependencyListeners, ignoreSave, locator);

                        f.set(entityModel, mock.complete(true));

                        say("EntityModel created for type " + f.getType().getSimpleName());
                    }
                }
            }
        }

        Class superC = cls.getSuperclass();

        if (superC != null && superC != Object.class) {
            createValues(superC);
        }
    }

    public T getEntityModel() {
        return entityModel;
    }

    /**
     * Copies the listener list and the ignore set into the new Mock's own collections, so later
     * changes to the caller's collections do not reach it.
     */
    public static <E extends EntityModel, D extends GenericDAO<E>, B extends GenericBusiness<E, D>> Mock<E, D, B> build(Class<B> b,
            List<BeforeSaveDependencyListener> listeners, Set<Class> ignoreSave, ServiceLocator locator) {
        Mock<E, D, B> mock = new Mock<E, D, B>(b, locator);

        for (BeforeSaveDependencyListener event : listeners) {
            mock.addBeforeSaveDependencyListener(event);
        }

        for (Class cls : ignoreSave) {
            mock.addIgnoreSave(cls);
        }

        return mock;
    }
}
